/*
 * Checks how LevelObjLoader turns the marker nodes of a model into light points, the ball and the
 * target, and what it leaves in the model afterwards. GL is started once for the class. Each test
 * runs on the GL thread in a fresh level world built by DesktopGame.
 */
package ru.tallefen.followglob.model;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.basic.BulletEntity;
import ru.tallefen.followglob.model.tank.Target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class LevelObjLoaderTest {

    @BeforeClass
    public static void openGl() {
        DesktopGame.startGl();
    }

    /**
     * Compares each coordinate within 0.001 and puts the actual vector in the failure message.
     */
    static void assertAt(float x, float y, float z, Vector3 actual) {
        assertTrue(actual.toString(), actual.epsilonEquals(x, y, z, 0.001f));
    }

    @Test
    public void markersGiveTheBallTheTargetAndTheLightPointsInNumberOrderAndLeaveTheModel() {
        DesktopGame.onGl(new Runnable() {
            @Override
            public void run() {
                DesktopGame.newLevelWorld();
                Model model = DesktopGame.markers("lp_10", "ground", "player", "lp_2", "target", "lp_1");
                LevelObjLoader loader = new LevelObjLoader();
                loader.createDynamicBodies(model);
                // The light points come out as lp_1, lp_2, lp_10, in number order; text order
                // would put lp_10 before lp_2. The asserted positions put the marker at index i of
                // the list at (i, 1, -i), so lp_1, the sixth marker, is at (5, 1, -5).
                assertEquals(3, loader.lightPointList.size());
                assertAt(5, 1, -5, loader.lightPointList.get(0));
                assertAt(3, 1, -3, loader.lightPointList.get(1));
                assertAt(0, 1, 0, loader.lightPointList.get(2));
                assertAt(2, 1, -2, loader.playerModel.getPosition());
                // The target is expected as the second entity in the world. Its body carries a
                // Target as user data and sits at the target marker's place, (4, 1, -4).
                BulletEntity target = BaseBulletScene.world.entities.get(1);
                assertTrue(target.body.userData instanceof Target);
                assertAt(4, 1, -4, ((btRigidBody) target.body).getCenterOfMassPosition());
                // The markers are taken out of the model, which keeps a single node, node1, with
                // one mesh part.
                assertEquals(1, model.nodes.size);
                assertEquals("node1", model.nodes.first().id);
                assertEquals(1, model.meshParts.size);
            }
        });
    }

    @Test
    public void aMaterialOfNoKnownTypeFailsTheLevel() {
        DesktopGame.onGl(new Runnable() {
            @Override
            public void run() {
                DesktopGame.newLevelWorld();
                // lamp_1 is of no known type, so loading must throw IllegalArgumentException;
                // reaching fail means it did not.
                try {
                    new LevelObjLoader().createDynamicBodies(DesktopGame.markers("ground", "lamp_1"));
                    fail("loaded a level with an unknown marker");
                } catch (IllegalArgumentException expected) {
                }
            }
        });
    }
}
