/*
 * Wraps a follower rigid body created from the shared bullet world at a node's box center, tints
 * its first material and drives it by writing velocities directly. move sets horizontal velocity
 * from scaled input while keeping the vertical part; jump adds 3 to upward velocity. Jumps are
 * gated by a cooldown that act advances, so act must run every frame for jumps to re-arm. joy is a
 * scratch vector that goes back to zero after each use.
 */
package ru.tallefen.followglob.model.tank;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.basic.BulletEntity;
import ru.tallefen.followglob.listeners.contacts.ModelsToModelsContactListener;
import ru.tallefen.followglob.model.BulletConstructors;
import ru.tallefen.followglob.utils.MashUtil;

public class BasePlayer implements FollowerSensors {
	
	/**
	 * Stays null after the no-argument constructor until a subclass calls createBasePlayer.
	 */
	BulletEntity model;
	protected int health = 3;

	/**
	 * Read by createBasePlayer, so subclasses must set it before that call.
	 */
	protected Color modelColor = new Color(0.4f, 0.4f, 0.4f, 1.0f);
	Vector3 joy = new Vector3(0, 0, 0);
	Matrix4 rot = new Matrix4();

	/**
	 * Seconds since the last jump; together with isJumpPossible it forms the jump cooldown.
	 */
	float jumpDt = 0;
	boolean isJumpPossible = true;
	
	public BasePlayer() {
		
	}

	public BasePlayer(Node node) {	
		createBasePlayer(node);
	}
	protected void createBasePlayer(Node node) {

		Vector3 center = MashUtil.getBoxCenter(node);
		model = BaseBulletScene.world.add(BulletConstructors.follower.name(), new Matrix4().setToTranslation(center));
		// Flagged as a follower and filtering on targets, the reverse of Target's settings.
		model.body.setContactCallbackFlag(ModelsToModelsContactListener.FOLLOWER_FLAG);
		model.body.setContactCallbackFilter(ModelsToModelsContactListener.TARGET_FLAG);
		model.body.userData = this;
		((ColorAttribute)model.modelInstance.materials.get(0).get(ColorAttribute.Diffuse)).color.set(modelColor);
	}
	
	/*
	 * (non-Javadoc)
	 * @see ru.tallefen.followglob.model.tank.FollowerSensors#getPosition()
	 */
	@Override
	public Vector3 getPosition() {
		return ((btRigidBody)(model.body)).getCenterOfMassPosition();
	}
	
	/*
	 * (non-Javadoc)
	 * @see ru.tallefen.followglob.model.tank.FollowerSensors#setPosition(float, float, float)
	 */
	@Override
	public void setPosition(float x, float y, float z) {
		// Works on a copy of the current transform so rotation is kept and only the translation is
		// replaced before the body is moved directly.
		rot = ((btRigidBody)(model.body)).getCenterOfMassTransform().cpy();
		((btRigidBody)(model.body)).proceedToTransform(rot.setTranslation(x, y, z));
}

	/*
	 * (non-Javadoc)
	 * @see ru.tallefen.followglob.model.tank.FollowerSensors#getHealth()
	 */
	@Override
	public int getHealth() {
		return health;
	}
	
	/*
	 * (non-Javadoc)
	 * @see ru.tallefen.followglob.model.tank.FollowerSensors#move(float, float)
	 */
	@Override
	public void move(float dx, float dy) {
		
		// Input is scaled by 4: dx = 0.5, dy = -1 gives x = 2, y = -4, and the velocity becomes
		// (2, vy, 4), since dy maps to negative z.
		float x = dx * 4;
		float y = dy * 4;
		
		// A deactivated body would not respond to the new velocity, so it is woken first.
		if (!model.body.isActive()) {
			model.body.activate();
		}

		// joy is zero here, so add builds (x, current vertical speed, -y); keeping the vertical
		// speed lets falls and jumps continue.
		joy.add(x, ((btRigidBody)(model.body)).getLinearVelocity().y, -y);

		((btRigidBody)(model.body)).setLinearVelocity(joy);
		joy.set(0, 0, 0);
	}

	/*
	 * (non-Javadoc)
	 * @see ru.tallefen.followglob.model.tank.FollowerSensors#stopMove()
	 */
	@Override
	public void stopMove() {
		((btRigidBody)(model.body)).setAngularVelocity(Vector3.Zero);
		((btRigidBody)(model.body)).setLinearVelocity(Vector3.Zero);
	}
	
	/**
	 * Re-arms the jump once more than 0.5 s has accumulated: at 0.016 s per frame that is the 32nd
	 * frame (0.512 s).
	 */
	public void act(float delta) {
		jumpDt+=delta;
		if(jumpDt>.5f && isJumpPossible==false) {
			isJumpPossible = true;
		}
	}
	
	public void jump() {
		if(isJumpPossible == true) {
			isJumpPossible = false;
			jumpDt =0;
			
			if (!model.body.isActive()) {
				model.body.activate();
			}
	
			// Horizontal speed is kept and 3 is added upward; a vertical speed of -1 becomes 2.
			joy.add(((btRigidBody)(model.body)).getLinearVelocity().x, 3+((btRigidBody)(model.body)).getLinearVelocity().y, ((btRigidBody)(model.body)).getLinearVelocity().z);
	
			((btRigidBody)(model.body)).setLinearVelocity(joy);
			joy.set(0, 0, 0);

		}
	}
}
