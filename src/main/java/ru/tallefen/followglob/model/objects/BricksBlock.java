/*
 * Builds a wood-material box sized to a scene node's bounding box, either as a plain render
 * instance when physics is off or as a rigid body of mass 10 created through the shared bullet
 * world. The physics box is tagged with the flat contact flag and filters on followers.
 * setDestroyedPosition moves that body straight to (0, -100, 0).
 */
package ru.tallefen.followglob.model.objects;

import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.basic.BulletConstructor;
import ru.tallefen.followglob.basic.BulletEntity;
import ru.tallefen.followglob.listeners.contacts.ModelsToModelsContactListener;
import ru.tallefen.followglob.model.MaterialFactory;

public class BricksBlock extends DynamicTanksObject {
	private BulletEntity model;
	
	public BricksBlock(Node node, boolean noPhysMode) {
		
	
		// The bounding box gives both the box size and its center; createBox builds a box centered
		// at the origin, so the center is applied later as a translation.
		BoundingBox bBox = new BoundingBox();
		node.calculateBoundingBox(bBox);
		Vector3 center = new Vector3();
		bBox.getCenter(center);
		
		if(noPhysMode) {
			
			Model bricksModel = BaseBulletScene.modelBuilder.createBox(bBox.getWidth(), bBox.getHeight(), bBox.getDepth(), 
					MaterialFactory.getWoodMaterial(), Usage.Position | Usage.Normal | Usage.TextureCoordinates | Usage.Generic);
			// Kept in the scene's shared disposables list so the generated model can be released
			// with the scene's other resources.
			BaseBulletScene.disposables.add(bricksModel);
			this.modelForNoPhysMode = new ModelInstance(bricksModel);
			// Translation only, so the box keeps the node's position but stays axis aligned.
			modelForNoPhysMode.transform.setToTranslation(center);
			
			
		} else {
			// add box
			float mass = 10;

			Model iceBoxModel = BaseBulletScene.modelBuilder.createBox(bBox.getWidth(), bBox.getHeight(), bBox.getDepth(), 
					MaterialFactory.getWoodMaterial(), Usage.Position | Usage.Normal | Usage.TextureCoordinates | Usage.Generic);
			BaseBulletScene.disposables.add(iceBoxModel);
			
			// Low restitution (0.1) gives little bounce, and a linear sleeping threshold of 0.1
			// lets the body sleep once its linear speed falls below that.
			BulletConstructor iceConstr = new BulletConstructor(iceBoxModel, mass);
			iceConstr.bodyInfo.setRestitution(0.1f);
			iceConstr.bodyInfo.setLinearSleepingThreshold(0.1f);
			// Each physics block registers its constructor under the "iceBody" key, and the add
			// call below then creates the body from that key.
			BaseBulletScene.world.addConstructor("iceBody", iceConstr);
			
			model = BaseBulletScene.world.add("iceBody", new Matrix4().setToTranslation(center).scale(1, 1, 1));
			model.body.setContactCallbackFlag(ModelsToModelsContactListener.FLAT_FLAG);
			model.body.setContactCallbackFilter(ModelsToModelsContactListener.FOLLOWER_FLAG);
			// Storing this block on the body lets code that only holds the body, such as contact
			// handling, get back to the BricksBlock.
			model.body.userData = this;
		}
		
	}
	
	/**
	 * Shared scratch matrix and target point for all blocks, so moving a block out allocates
	 * nothing.
	 */
	private static Matrix4 rot = new Matrix4();
	private static Vector3 joy = new Vector3(0, -100, 0);
	
	/**
	 * Only valid for blocks built with noPhysMode false, because only that branch assigns model;
	 * setToTranslation also clears any rotation.
	 */
	public void setDestroyedPosition() {
		((btRigidBody)(model.body)).proceedToTransform(rot.setToTranslation(joy));
	}


}
