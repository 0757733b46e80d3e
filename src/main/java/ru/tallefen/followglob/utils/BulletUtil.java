/*
 * Casts a ray into a Bullet collision world and reports the closest object hit or its hit point.
 * All calls share one static callback and two vectors, so each call overwrites the last result.
 */
package ru.tallefen.followglob.utils;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.physics.bullet.collision.ClosestRayResultCallback;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btCollisionWorld;

public class BulletUtil {

    private static final Vector3 rayFrom = new Vector3();
    private static final Vector3 rayTo = new Vector3();
    private static final ClosestRayResultCallback callback = new ClosestRayResultCallback(rayFrom, rayTo);

    public static btCollisionObject rayTest(btCollisionWorld collisionWorld, Ray ray) {
        checkRayIntersection(collisionWorld, ray);
        return callback.hasHit() ? callback.getCollisionObject() : null;
    }

    public static Vector3 getHitPoint(btCollisionWorld collisionWorld, Ray ray) {
        checkRayIntersection(collisionWorld, ray);

        Vector3 pos = null;
        if (callback.hasHit()) {
            // A fresh vector that the caller may keep; the method returns null when nothing was
            // hit.
            pos = new Vector3();
            callback.getHitPointWorld(pos);
        }
        return pos;
    }

    private static void checkRayIntersection(btCollisionWorld collisionWorld, Ray ray) {
        rayFrom.set(ray.origin);
        // The ray ends at 50 times the direction: origin (1,0,0) with direction (0,0,-1) ends at
        // (1,0,-50).
        rayTo.set(ray.direction).scl(50f).add(rayFrom);

        // Clearing the object and resetting the hit fraction to 1 drops the previous call's hit,
        // so hasHit reflects only this test.
        callback.setCollisionObject(null);
        callback.setClosestHitFraction(1f);
        callback.setRayFromWorld(rayFrom);
        callback.setRayToWorld(rayTo);

        collisionWorld.rayTest(rayFrom, rayTo, callback);
    }
}
