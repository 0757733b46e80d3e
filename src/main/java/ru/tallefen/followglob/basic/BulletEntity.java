/*
 * Pairs a drawable model instance with a Bullet body so that both share one placement. For rigid
 * bodies the motion state holds the very matrix the instance is drawn with, so Bullet's updates
 * move the model with no copying step. Other collision objects get the instance's transform once,
 * when they are built.
 */
package ru.tallefen.followglob.basic;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.physics.bullet.linearmath.btMotionState;
import com.badlogic.gdx.utils.Disposable;

/**
 * A model instance and the Bullet body it is drawn at. A rigid body moves its instance through a
 * motion state; a plain collision object stays where it is built.
 */
public class BulletEntity implements Disposable {
    public final ModelInstance modelInstance;
    public btCollisionObject body;
    private MotionState motionState;

    public BulletEntity(Model model, btRigidBody.btRigidBodyConstructionInfo bodyInfo, float x, float y, float z) {
        this(model, bodyInfo, new Matrix4().setToTranslation(x, y, z));
    }

    public BulletEntity(Model model, btRigidBody.btRigidBodyConstructionInfo bodyInfo, Matrix4 transform) {
        // The transform is copied, so later changes to the caller's matrix leave the entity alone.
        modelInstance = new ModelInstance(model, transform.cpy());
        // The motion state keeps a reference to the instance's own matrix, not a copy.
        motionState = new MotionState(modelInstance.transform);
        btRigidBody rigidBody = new btRigidBody(bodyInfo);
        // The body takes its start transform from the motion state.
        rigidBody.setMotionState(motionState);
        body = rigidBody;
    }

    public BulletEntity(Model model, btCollisionObject body, float x, float y, float z) {
        this(model, body, new Matrix4().setToTranslation(x, y, z));
    }

    public BulletEntity(Model model, btCollisionObject body, Matrix4 transform) {
        modelInstance = new ModelInstance(model, transform.cpy());
        this.body = body;
        // This one call is what places the body; nothing here moves it or the model afterwards.
        body.setWorldTransform(modelInstance.transform);
    }

    @Override
    public void dispose() {
        body.dispose();
        // Only the rigid-body constructors make a motion state, so it is null for entities built
        // from a collision object.
        if (motionState != null) motionState.dispose();
    }

    static class MotionState extends btMotionState {
        private final Matrix4 transform;

        MotionState(Matrix4 transform) {
            this.transform = transform;
        }

        @Override
        public void getWorldTransform(Matrix4 worldTrans) {
            worldTrans.set(transform);
        }

        @Override
        public void setWorldTransform(Matrix4 worldTrans) {
            transform.set(worldTrans);
        }
    }
}
