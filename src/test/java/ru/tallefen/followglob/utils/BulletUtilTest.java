/*
 * Checks BulletUtil's ray queries against a Bullet collision world built once for the class,
 * holding a single 2-unit cube centred at z = -10. Each ray starts on the z axis at a chosen z and
 * points down -z, tilted along x by dx. The tests check which object is hit and where, and that
 * misses give null, including misses made right after a hit.
 */
package ru.tallefen.followglob.utils;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.physics.bullet.Bullet;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btCollisionDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btCollisionWorld;
import com.badlogic.gdx.physics.bullet.collision.btDbvtBroadphase;
import com.badlogic.gdx.physics.bullet.collision.btDefaultCollisionConfiguration;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BulletUtilTest {
    private static btCollisionWorld world;
    private static btCollisionObject box;

    /** A box of side 2 whose near face is 9 units down the -z axis. */
    @BeforeClass
    public static void worldWithABox() {
        // Bullet.init loads the native library and must run before any Bullet object is created.
        Bullet.init();
        btDefaultCollisionConfiguration configuration = new btDefaultCollisionConfiguration();
        world = new btCollisionWorld(new btCollisionDispatcher(configuration), new btDbvtBroadphase(), configuration);
        box = new btCollisionObject();
        box.setCollisionShape(new btBoxShape(new Vector3(1, 1, 1)));
        box.setWorldTransform(new Matrix4().setToTranslation(0, 0, -10));
        world.addCollisionObject(box);
    }

    private static Ray ray(float z, float dx) {
        // nor() makes the direction unit length, so dx = 1 tilts the ray 45 degrees. Starting at z
        // = 0, such a ray is at x = 9 when it reaches the near face, far outside the cube's
        // half-width of 1.
        return new Ray(new Vector3(0, 0, z), new Vector3(dx, 0, -1).nor());
    }

    @Test
    public void aRayWithinReachHitsTheBoxOnItsNearFace() {
        assertSame(box, BulletUtil.rayTest(world, ray(0, 0)));
        Vector3 hit = BulletUtil.getHitPoint(world, ray(0, 0));
        assertTrue(hit.toString(), hit.epsilonEquals(0, 0, -9, 0.01f));
    }

    @Test
    public void aRayAsideOrOutOfReachMissesAfterAHit() {
        // The hit comes first so the misses after it show that no earlier result is carried over.
        assertSame(box, BulletUtil.rayTest(world, ray(0, 0)));
        assertNull(BulletUtil.rayTest(world, ray(0, 1)));
        // From z = 42 the near face is 51 units away and counts as a miss, while from z = 40 it is
        // 49 away and is hit. The reach of these rays therefore lies between 49 and 51 units.
        assertNull(BulletUtil.getHitPoint(world, ray(42, 0)));
        assertSame(box, BulletUtil.rayTest(world, ray(40, 0)));
    }
}
