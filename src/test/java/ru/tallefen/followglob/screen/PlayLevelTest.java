package ru.tallefen.followglob.screen;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.TanksGame;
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
    public static void openLevelOne() {
        DesktopGame.openFirstLevel();
        DesktopGame.onGl(new Callable<Void>() {
            @Override
            public Void call() {
                Storage.saveParam(ActiveRes.currentLevelNumber, Level.level1.ordinal());
                return null;
            }
        });
    }

    @Test
    public void standingStillLosesAndGoRestartsTheLevel() throws Exception {
        DesktopGame.waitUntilPlaying();
        DesktopGame.waitFor("the loss", 30000, requested("event gameplay onFollowGameOverlevel1"));
        assertTrue(DesktopGame.requested("vibro"));
        assertNotNull(DesktopGame.find(Label.class, Level.level1.getGameOverText()));
        final Object lost = TanksGame.game.getScreen();
        Thread.sleep(2000);
        DesktopGame.screenshot("lost");
        clickGoWhenShown();
        DesktopGame.waitFor("the level again", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TanksGame.game.getScreen() != lost && DesktopGame.find(Label.class, Level.level1.getAdvice()) != null;
            }
        });
    }

    @Test
    public void touchingTheTargetWinsSavesProgressAndGoOpensTheNextLevel() throws Exception {
        DesktopGame.waitUntilPlaying();
        // The ball is dropped onto the target; Bullet reports the contact.
        DesktopGame.onGl(new Callable<Void>() {
            @Override
            public Void call() {
                BulletEntity player = null;
                Vector3 target = null;
                for (BulletEntity entity : BaseBulletScene.world.entities) {
                    if (entity.body.userData instanceof Player) player = entity;
                    if (entity.body.userData instanceof Target) target = ((btRigidBody) entity.body).getCenterOfMassPosition().cpy();
                }
                ((Player) player.body.userData).setPosition(target.x, target.y + 0.8f, target.z);
                player.body.activate();
                return null;
            }
        });
        DesktopGame.waitFor("the win", 10000, requested("event gameplay onFollowWinlevel1"));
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
        DesktopGame.waitFor("level 2", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DesktopGame.find(Label.class, Level.level2.getAdvice()) != null;
            }
        });
        DesktopGame.screenshot("level2");
    }

    private static Callable<Boolean> requested(final String request) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DesktopGame.requested(request);
            }
        };
    }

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
