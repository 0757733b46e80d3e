/*
 * Describes how to build physics entities for one model: it stores the model, a collision shape
 * and, when a non-negative mass is given, rigid-body construction info computed from that shape.
 * Shapes come either from explicit sizes, from the model's bounding box or from a caller's shape;
 * a mass of -1 means no rigid body. construct then makes either a plain collision object sharing
 * the shape or a rigid-body entity from the stored info.
 */
package ru.tallefen.followglob.basic;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btCollisionShape;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

public class BulletConstructor extends BaseWorld.Constructor<BulletEntity> {
    /**
     * Shared scratch vector for half extents and inertia; its value is only needed during each
     * create call.
     */
    private static final Vector3 tmpV = new Vector3();
    /**
     * Stays null when mass is negative or the shape is null, which makes construct build a plain
     * collision object.
     */
    public btRigidBody.btRigidBodyConstructionInfo bodyInfo = null;
    public btCollisionShape shape = null;

    public BulletConstructor(Model model, float mass) {
        BoundingBox box = new BoundingBox();
        model.calculateBoundingBox(box);
        // Uses the model's full bounding-box size, e.g. a 0.1 cube gives sizes 0.1, 0.1, 0.1.
        Vector3 size = box.getDimensions(new Vector3());
        create(model, mass, size.x, size.y, size.z);
    }

    public BulletConstructor(Model model, float mass, float shapeSizeX, float shapeSizeY, float shapeSizeZ) {
        create(model, mass, shapeSizeX, shapeSizeY, shapeSizeZ);
    }

    public BulletConstructor(Model model, float mass, btCollisionShape shape) {
        create(model, mass, shape);
    }

    public BulletConstructor(Model model, btCollisionShape shape) {
        // Mass -1 fails the mass >= 0 test in create, so no rigid-body info is made.
        this(model, -1f, shape);
    }

    public BulletConstructor(Model model, float shapeSizeX, float shapeSizeY, float shapeSizeZ) {
        this(model, -1f, shapeSizeX, shapeSizeY, shapeSizeZ);
    }

    public BulletConstructor(Model model) {
        // Goes through the bounding-box constructor, giving a box shape with no rigid-body info.
        this(model, -1f);
    }

    private void create(Model model, float mass, float shapeSizeX, float shapeSizeY, float shapeSizeZ) {
        // btBoxShape takes half extents, so sizes are halved, e.g. 0.1 becomes 0.05.
        create(model, mass, new btBoxShape(tmpV.set(shapeSizeX*0.5f, shapeSizeY*0.5f, shapeSizeZ*0.5f)));
    }

    private void create(Model model, float mass, btCollisionShape shape) {
        this.model = model;
        this.shape = shape;
        if (shape != null && mass >= 0) {
            Vector3 localInertia;
            // Zero mass gets zero inertia, giving a static body; a positive mass such as 1.2 has
            // its inertia computed from the shape into tmpV.
            if (mass == 0)
                localInertia = Vector3.Zero;
            else {
                shape.calculateLocalInertia(mass, tmpV);
                localInertia = tmpV;
            }
            // A null motion state is passed, so no motion state is attached through this info.
            bodyInfo = new btRigidBody.btRigidBodyConstructionInfo(mass, null, shape, localInertia);
        }
    }

    @Override
    public void dispose() {
        if (bodyInfo != null) bodyInfo.dispose();
        if (shape != null) shape.dispose();
        // Fields are nulled so a second dispose call does nothing.
        shape = null;
        bodyInfo = null;
    }

    @Override
    public BulletEntity construct(float x, float y, float z) {
        BulletEntity entity;
        // A shape without body info yields a plain collision object that uses the shared shape;
        // otherwise a rigid-body entity is made from bodyInfo.
        if (bodyInfo == null && shape != null) {
            btCollisionObject body = new btCollisionObject();
            body.setCollisionShape(shape);
            entity = new BulletEntity(model, body, x, y, z);
        } else
            entity = new BulletEntity(model, bodyInfo, x, y, z);
        return entity;
    }

    @Override
    public BulletEntity construct(Matrix4 transform) {
        BulletEntity entity;
        // Same choice as the position-based overload, placing the entity with a full transform
        // instead.
        if (bodyInfo == null && shape != null) {
            btCollisionObject body = new btCollisionObject();
            body.setCollisionShape(shape);
            entity = new BulletEntity(model, body, transform);
        } else
            entity = new BulletEntity(model, bodyInfo, transform);
        return entity;
    }
}
