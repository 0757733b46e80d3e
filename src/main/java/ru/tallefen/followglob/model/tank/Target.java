/*
 * Creates a target rigid body from the shared bullet world at a node's box center and tints its
 * first material with modelColor. Its contact flag is the target flag and its filter is the
 * follower flag, the reverse of BasePlayer's settings. Storing itself as the body's user data
 * links the body back to this object.
 */
package ru.tallefen.followglob.model.tank;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.basic.BulletEntity;
import ru.tallefen.followglob.listeners.contacts.ModelsToModelsContactListener;
import ru.tallefen.followglob.model.BulletConstructors;
import ru.tallefen.followglob.utils.MashUtil;

public class Target {
	
	BulletEntity model;

	protected Color modelColor = new Color(0.4f, 0.4f, 0.4f, 1.0f);
	
	/**
	 * Leaves model null until a subclass calls createTarget.
	 */
	public Target() {
		
	}

	public Target(Node node) {	
		createTarget(node);
	}
	/**
	 * Reads modelColor, so a subclass must set it before calling.
	 */
	protected void createTarget(Node node) {

		Vector3 center = MashUtil.getBoxCenter(node);
		model = BaseBulletScene.world.add(BulletConstructors.target.name(), new Matrix4().setToTranslation(center));
		model.body.setContactCallbackFlag(ModelsToModelsContactListener.TARGET_FLAG);
		model.body.setContactCallbackFilter(ModelsToModelsContactListener.FOLLOWER_FLAG);
		model.body.userData = this;
		((ColorAttribute)model.modelInstance.materials.get(0).get(ColorAttribute.Diffuse)).color.set(modelColor);
	}

}
