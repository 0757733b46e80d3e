/*
 * Owns the Bullet setup a world needs, from the collision configuration to the solver, and ties
 * each entity added to it into the simulation. update advances physics by the frame's time. render
 * draws the meshes and, when a debug mode is set, Bullet's wireframes on top. dispose tears the
 * parts down in reverse order of dependency.
 */
package ru.tallefen.followglob.basic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.DebugDrawer;
import com.badlogic.gdx.physics.bullet.collision.btBroadphaseInterface;
import com.badlogic.gdx.physics.bullet.collision.btCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.collision.btCollisionDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btCollisionWorld;
import com.badlogic.gdx.physics.bullet.collision.btDbvtBroadphase;
import com.badlogic.gdx.physics.bullet.collision.btDefaultCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.dynamics.btConstraintSolver;
import com.badlogic.gdx.physics.bullet.dynamics.btDiscreteDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.physics.bullet.dynamics.btSequentialImpulseConstraintSolver;
import com.badlogic.gdx.utils.PerformanceCounter;

/**
 * A Bullet dynamics world with gravity, stepped once a frame, whose entities' bodies it holds.
 * A body's user value is its entity's index in entities, which the contact listener reads.
 */
public class BulletWorld extends BaseWorld<BulletEntity> {
    private final btCollisionConfiguration collisionConfiguration = new btDefaultCollisionConfiguration();
    private final btCollisionDispatcher dispatcher = new btCollisionDispatcher(collisionConfiguration);
    private final btBroadphaseInterface broadphase = new btDbvtBroadphase();
    private final btConstraintSolver solver = new btSequentialImpulseConstraintSolver();
    /**
     * Held as a collision world, so stepping, gravity and rigid-body calls cast it back to the
     * dynamics world it is.
     */
    public final btCollisionWorld collisionWorld = new btDiscreteDynamicsWorld(dispatcher, broadphase, solver, collisionConfiguration);
    public PerformanceCounter performanceCounter;
    public boolean renderMeshes = true;
    private DebugDrawer debugDrawer;

    public BulletWorld() {
        ((btDiscreteDynamicsWorld) collisionWorld).setGravity(new Vector3(0, -9.81f, 0));
    }

    @Override
    public void add(BulletEntity entity) {
        // The index is taken before the entity is appended, so it matches the entity's slot: the
        // third entity added gets 2.
        entity.body.setUserValue(entities.size);
        super.add(entity);
        // Rigid bodies go in through addRigidBody so the dynamics step moves them; anything else
        // is only collided against.
        if (entity.body instanceof btRigidBody)
            ((btDiscreteDynamicsWorld) collisionWorld).addRigidBody((btRigidBody) entity.body);
        else
            collisionWorld.addCollisionObject(entity.body);
    }

    @Override
    public void update() {
        // The scene hands its counter to the world as soon as it creates it.
        performanceCounter.tick();
        performanceCounter.start();
        ((btDiscreteDynamicsWorld) collisionWorld).stepSimulation(Gdx.graphics.getDeltaTime(), 5, 1f / 60f);
        performanceCounter.stop();
    }

    @Override
    public void render(ModelBatch batch, Environment environment) {
        if (renderMeshes) super.render(batch, environment);
        if (getDebugMode() != 0) {
            // Meshes already queued in the batch are drawn first, so the debug lines land over
            // them.
            batch.flush();
            debugDrawer.begin(batch.getCamera());
            collisionWorld.debugDrawWorld();
            debugDrawer.end();
        }
    }

    public void setDebugMode(int mode) {
        if (debugDrawer == null) {
            // Asking for mode 0 before any drawer exists does nothing, so no drawer is made just
            // to stay off.
            if (mode == 0) return;
            debugDrawer = new DebugDrawer();
            collisionWorld.setDebugDrawer(debugDrawer);
        }
        debugDrawer.setDebugMode(mode);
    }

    public int getDebugMode() {
        // Without a drawer the world reports mode 0, which render reads as no debug drawing.
        return debugDrawer == null ? 0 : debugDrawer.getDebugMode();
    }

    @Override
    public void dispose() {
        // Bodies leave the world before they are freed, and the world goes before its parts.
        for (BulletEntity entity : entities)
            collisionWorld.removeCollisionObject(entity.body);
        super.dispose();
        collisionWorld.dispose();
        solver.dispose();
        broadphase.dispose();
        dispatcher.dispose();
        collisionConfiguration.dispose();
        if (debugDrawer != null) debugDrawer.dispose();
    }
}
