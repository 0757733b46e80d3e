/*
 * Registers two physics body templates with the shared bullet world, each under an enum name.
 * follower uses the player model with mass 1. target uses the target model with mass 10. Both use
 * a sphere of radius 0.3 with friction 1 and damping 0.1.
 */
package ru.tallefen.followglob.controllers;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.physics.bullet.collision.btSphereShape;

import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.basic.BulletConstructor;
import ru.tallefen.followglob.model.BulletConstructors;
import ru.tallefen.followglob.utils.Assets;

public class LevelController {


	public ModelInstance space;
	
	/**
	 * The player template is registered before the target template.
	 */
	public void loadLevel() {
	
		create_player_constructor();
		createTargetConstructor();
	}

	private void createTargetConstructor() {
		Model targetModel = Assets.loadTargetModel();
		
		// The same shape and damping as the follower with ten times the mass, so the same impulse
		// changes its velocity a tenth as much.
		float mass = 10.f;
		BulletConstructor tankBaseConstr = new BulletConstructor(targetModel, mass, new btSphereShape(0.3f));
		tankBaseConstr.bodyInfo.setFriction(1f);
		tankBaseConstr.bodyInfo.setAngularDamping(0.1f);
		tankBaseConstr.bodyInfo.setLinearDamping(0.1f);
		
		BaseBulletScene.world.addConstructor(BulletConstructors.target.name(), tankBaseConstr);
	}

	private void create_player_constructor() {
		
		Model playerBaseModel = Assets.loadPlayerModel();
		
		float mass = 1.f;
		BulletConstructor tankBaseConstr = new BulletConstructor(playerBaseModel, mass, new btSphereShape(0.3f));
		tankBaseConstr.bodyInfo.setFriction(1f);
		tankBaseConstr.bodyInfo.setAngularDamping(0.1f);
		tankBaseConstr.bodyInfo.setLinearDamping(0.1f);
		
		BaseBulletScene.world.addConstructor(BulletConstructors.follower.name(), tankBaseConstr);
	}

}
