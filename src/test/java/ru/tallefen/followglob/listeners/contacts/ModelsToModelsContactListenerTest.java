package ru.tallefen.followglob.listeners.contacts;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.lang.reflect.Field;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.basic.BulletEntity;
import ru.tallefen.followglob.controllers.ParticleEffectsController;
import ru.tallefen.followglob.model.LevelObjLoader;
import ru.tallefen.followglob.model.birds.FlatModel;
import ru.tallefen.followglob.model.drivers.CamDriver;
import ru.tallefen.followglob.screen.FollowScreen;

import static org.junit.Assert.assertEquals;

public class ModelsToModelsContactListenerTest {
    private int wins;

    /**
     * The camera driver and particle controller come back null, so the contact paths exercised
     * here must not use them.
     */
    private final FollowScreen screen = new FollowScreen() {
        public CamDriver getCamDriver() {
            return null;
        }

        public ParticleEffectsController getParticleEffectController() {
            return null;
        }

        public void doRedScreen() {
        }

        public void onGameWin() {
            wins++;
        }

        public void pause() {
        }

        public void resume() {
        }
    };

    @Test
    public void theBallTouchingTheTargetWinsInEitherOrderAndNoOtherPairDoes() throws Exception {
        TanksGame.game = new TanksGame(null);
        Field current = TanksGame.class.getDeclaredField("currentScreen");
        current.setAccessible(true);
        current.set(TanksGame.game, screen);
        DesktopGame.startGl();
        DesktopGame.onGl(new Runnable() {
            @Override
            public void run() {
                DesktopGame.newLevelWorld();
                Model level = DesktopGame.markers("ground", "target", "player");
                new LevelObjLoader().createDynamicBodies(level);
                new FlatModel(level);
                // The indices assume the world's entities are target, ball and ground in that
                // order, whatever the order of the markers.
                Array<BulletEntity> entities = BaseBulletScene.world.entities;
                // The listener identifies bodies by these user values, so they are what it is
                // called with.
                int target = entities.get(0).body.getUserValue();
                int ball = entities.get(1).body.getUserValue();
                int ground = entities.get(2).body.getUserValue();
                ModelsToModelsContactListener listener = new ModelsToModelsContactListener(entities);
                // Each body's user value is paired with a flag. A win counts whichever body comes
                // first, and also when only the ball's flag is set.
                listener.onContactStarted(ball, true, target, true);
                assertEquals(1, wins);
                listener.onContactStarted(target, false, ball, true);
                assertEquals(2, wins);
                // Neither body asked for the contact.
                listener.onContactStarted(ball, false, target, false);
                // Ball with ground in both orders, and ground with target, must not count as a win
                // even with both flags set.
                listener.onContactStarted(ball, true, ground, true);
                listener.onContactStarted(ground, false, ball, true);
                listener.onContactStarted(ground, true, target, true);
                assertEquals(2, wins);
                // The listener is disposed on the GL thread, where it was made.
                listener.dispose();
            }
        });
    }
}
