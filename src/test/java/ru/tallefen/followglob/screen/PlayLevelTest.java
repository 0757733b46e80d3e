/*
 * Plays level 1 of the running game end to end: losing by standing still, winning by putting the
 * ball on the target, and the touch controls. DesktopGame opens the game once for the class.
 * Before each test, the saved level is reset to level 1, the recorded requests are cleared and
 * level 1 is started, and the test then waits until it plays. Input and changes to the world run
 * through DesktopGame.onGl, while the test thread waits, sleeps, takes screenshots and clicks.
 * Outcomes are read from the game's requests, the labels on screen, and the ball and camera
 * positions.
 */
package ru.tallefen.followglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputEventQueue;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.basic.BulletEntity;
import ru.tallefen.followglob.levels.Level;
import ru.tallefen.followglob.model.tank.Player;
import ru.tallefen.followglob.model.tank.Target;
import ru.tallefen.followglob.settings.ActiveRes;
import ru.tallefen.followglob.settings.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PlayLevelTest {

    @BeforeClass
    public static void start() {
        DesktopGame.openFirstLevel();
    }

    /** Each test plays level 1 afresh, level 1 being the furthest one reached. */
    @Before
    public void playLevelOne() {
        DesktopGame.onGl(new Runnable() {
            @Override
            public void run() {
                // Saving level1 as the current level number undoes the progress a win in an
                // earlier test saved.
                Storage.saveParam(ActiveRes.currentLevelNumber, Level.level1.ordinal());
                // The request log is locked while it is cleared; otherwise requests left from an
                // earlier test could satisfy this test's checks.
                synchronized (DesktopGame.requests) {
                    DesktopGame.requests.clear();
                }
                TanksGame.game.setMainGameScreen(Level.level1);
            }
        });
        // Called after onGl returns, so each test begins only once level 1 is playing.
        DesktopGame.waitUntilPlaying();
    }

    @Test
    public void standingStillLosesAndGoRestartsTheLevel() throws Exception {
        // Nothing moves the ball, so within 30 s the game should log its game-over event for level
        // 1.
        DesktopGame.waitFor("the loss", 30000, requested("event gameplay onFollowGameOverlevel1"));
        assertTrue(DesktopGame.requested("vibro"));
        assertNotNull(DesktopGame.find(Label.class, Level.level1.getGameOverText()));
        // The lost screen is kept so that the wait below can tell a new screen has replaced it.
        final Object lost = TanksGame.game.getScreen();
        Thread.sleep(2000);
        DesktopGame.screenshot("lost");
        clickGoWhenShown();
        // The level counts as restarted only when the screen is no longer the lost one and level
        // 1's advice label is shown again.
        DesktopGame.waitFor("the level again", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TanksGame.game.getScreen() != lost && DesktopGame.find(Label.class, Level.level1.getAdvice()) != null;
            }
        });
    }

    @Test
    public void touchingTheTargetWinsSavesProgressAndGoOpensTheNextLevel() throws Exception {
        // The ball is put into the target, and Bullet's collision pass reports the contact before
        // the next frame's loss check.
        DesktopGame.onGl(new Runnable() {
            @Override
            public void run() {
                Vector3 target = ((btRigidBody) entity(Target.class).body).getCenterOfMassPosition().cpy();
                BulletEntity ball = entity(Player.class);
                ((Player) ball.body.userData).setPosition(target.x, target.y, target.z);
                ball.body.activate();
                BaseBulletScene.world.collisionWorld.performDiscreteCollisionDetection();
            }
        });
        // The win event is checked as soon as onGl returns, with no wait, so the contact must be
        // handled within the collision pass above.
        assertTrue(DesktopGame.requested("event gameplay onFollowWinlevel1"));
        // Read on the GL thread. A win on level 1 must make level 2 current.
        assertEquals(Level.level2, DesktopGame.onGl(new Callable<Level>() {
            @Override
            public Level call() {
                return Level.getCurrentLevel();
            }
        }));
        assertNotNull(DesktopGame.find(Label.class, Level.level1.getGameWinText()));
        Thread.sleep(2000);
        DesktopGame.screenshot("won");
        clickGoWhenShown();
        // Go after a win opens level 2, recognised by its advice label.
        DesktopGame.waitFor("level 2", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DesktopGame.find(Label.class, Level.level2.getAdvice()) != null;
            }
        });
        DesktopGame.screenshot("level2");
    }

    @Test
    public void touchesJumpPinchesZoomFlingsTurnTheCameraAndTheTouchpadMovesTheBallAwayFromIt() throws Exception {
        // The playing screen is expected to be a MainGameScreen, whose camera the checks below
        // read.
        final MainGameScreen screen = (MainGameScreen) TanksGame.game.getScreen();
        final btRigidBody ball = DesktopGame.onGl(new Callable<btRigidBody>() {
            @Override
            public btRigidBody call() {
                return (btRigidBody) entity(Player.class).body;
            }
        });
        DesktopGame.onGl(new Runnable() {
            @Override
            public void run() {
                InputProcessor input = Gdx.input.getInputProcessor();
                // A tap at (600, 300) adds 3 to the ball's vertical speed at once, so the jump is
                // checked in the same GL call without stepping the world.
                float standing = ball.getLinearVelocity().y;
                input.touchDown(600, 300, 0, Input.Buttons.LEFT);
                input.touchUp(600, 300, 0, Input.Buttons.LEFT);
                float jumping = ball.getLinearVelocity().y;
                assertEquals(standing + 3, jumping, 0.001f);
                // A second tap right after the first falls within half a second of it, so the
                // speed must not change at all.
                input.touchDown(600, 300, 0, Input.Buttons.LEFT);
                input.touchUp(600, 300, 0, Input.Buttons.LEFT);
                assertEquals("a second touch within half a second", jumping, ball.getLinearVelocity().y, 0f);

                // A second pointer makes a two-finger gesture. Dragging pointer 1 from 650 out to
                // 700 lowers the camera by 0.1 relative to the ball. Dragging it back in to 550
                // restores the height measured at 650.
                input.touchDown(500, 300, 0, Input.Buttons.LEFT);
                input.touchDown(600, 300, 1, Input.Buttons.LEFT);
                input.touchDragged(650, 300, 1);
                float height = screen.camera.position.y - ball.getCenterOfMassPosition().y;
                input.touchDragged(700, 300, 1);
                assertEquals("spread", height - 0.1f, screen.camera.position.y - ball.getCenterOfMassPosition().y, 0.001f);
                input.touchDragged(550, 300, 1);
                assertEquals("pinched", height, screen.camera.position.y - ball.getCenterOfMassPosition().y, 0.001f);
                // Both pointers are lifted so that no touch stays down for the steps that follow.
                input.touchUp(550, 300, 1, Input.Buttons.LEFT);
                input.touchUp(500, 300, 0, Input.Buttons.LEFT);
            }
        });

        // After the 500 px/s swipe the camera must be 3 along +z from the ball, and after the 2000
        // px/s swipe 3 along -x. In both places the knob must still push the ball away from the
        // camera.
        pushTheKnobUpUntilTheBallMovesAwayFromTheCamera(screen, ball);
        swipeRight(500);
        assertCameraBehindTheBallAt(screen, ball, 0, 3);
        swipeRight(2000);
        assertCameraBehindTheBallAt(screen, ball, -3, 0);
        pushTheKnobUpUntilTheBallMovesAwayFromTheCamera(screen, ball);
    }

    /**
     * Returns the first entity whose body's user data is of the given type, or null if none is;
     * callers use it inside onGl.
     */
    private static BulletEntity entity(Class<?> type) {
        for (BulletEntity entity : BaseBulletScene.world.entities)
            if (type.isInstance(entity.body.userData)) return entity;
        return null;
    }

    /**
     * Holds the touchpad down and waits up to 5 s for the ball's horizontal speed away from the
     * camera to exceed 2. The finally block lifts the touch even when the wait fails, so a held
     * knob does not leak into later steps.
     */
    private static void pushTheKnobUpUntilTheBallMovesAwayFromTheCamera(final MainGameScreen screen, final btRigidBody ball) {
        DesktopGame.press(Textures.getTouchpad(), 0.5f, 0.9f, true);
        try {
            DesktopGame.waitFor("the ball to move away from the camera", 5000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Vector3 away = ball.getCenterOfMassPosition().cpy().sub(screen.camera.position);
                    Vector3 velocity = ball.getLinearVelocity();
                    // Once the level ends the camera circles, and no longer tells where away is.
                    assertTrue("the level plays on", Textures.getTouchpad().isVisible());
                    // Dot product of the horizontal velocity with the unit vector from camera to
                    // ball. For example, velocity (0, 0, -3) with the ball 3 along -z from the
                    // camera gives 9 / 3 = 3, which is above 2.
                    return (velocity.x * away.x + velocity.z * away.z) / Math.hypot(away.x, away.z) > 2;
                }
            });
        } finally {
            DesktopGame.onGl(new Runnable() {
                @Override
                public void run() {
                    // Lifting pointer 0 releases the knob whatever happened during the wait.
                    Gdx.input.getInputProcessor().touchUp(0, 0, 0, Input.Buttons.LEFT);
                }
            });
        }
    }

    /** A horizontal swipe at the given speed, queued as the window queues its touches with their times. */
    private static void swipeRight(final int pixelsPerSecond) {
        DesktopGame.onGl(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The input's private eventQueue is read by reflection, so the touches carry
                // chosen times and the gesture's speed follows from those times rather than from
                // when the events are processed.
                Field field = Gdx.input.getClass().getDeclaredField("eventQueue");
                field.setAccessible(true);
                InputEventQueue events = (InputEventQueue) field.get(Gdx.input);
                // Four drags 20 ms apart, each dx = pixelsPerSecond / 50 pixels further on. For
                // 500 px/s that is 10 px a step, 40 px over 80 ms.
                long time = System.nanoTime(), step = 20000000L;
                int x = 400, dx = pixelsPerSecond / 50;
                events.touchDown(x, 300, 0, Input.Buttons.LEFT, time);
                for (int i = 1; i <= 4; i++) events.touchDragged(x + i * dx, 300, 0, time + i * step);
                // The touch ends where the last drag was, at the last drag's time.
                events.touchUp(x + 4 * dx, 300, 0, Input.Buttons.LEFT, time + 4 * step);
                return null;
            }
        });
    }

    /**
     * Checks only the x and z of the camera's offset from the ball, each within 0.5, on the GL
     * thread.
     */
    private static void assertCameraBehindTheBallAt(final MainGameScreen screen, final btRigidBody ball, final float dx, final float dz) {
        DesktopGame.onGl(new Runnable() {
            @Override
            public void run() {
                Vector3 offset = screen.camera.position.cpy().sub(ball.getCenterOfMassPosition());
                assertEquals(dx, offset.x, 0.5f);
                assertEquals(dz, offset.z, 0.5f);
            }
        });
    }

    /**
     * Wraps a DesktopGame.requested check as a condition that waitFor can poll.
     */
    private static Callable<Boolean> requested(final String request) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DesktopGame.requested(request);
            }
        };
    }

    /**
     * Waits up to 15 s for a button labelled go. The condition yields only a boolean, so the
     * button is found again for the click.
     */
    private static void clickGoWhenShown() {
        DesktopGame.waitFor("go", 15000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DesktopGame.find(TextButton.class, "go") != null;
            }
        });
        DesktopGame.click(DesktopGame.find(TextButton.class, "go"));
    }
}
