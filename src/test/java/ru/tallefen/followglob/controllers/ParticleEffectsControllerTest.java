/*
 * Checks that particle effects finished by ParticleEffectsController go back to the pool they came
 * from. The controller needs a GL context, so the work runs on DesktopGame's GL thread. The pools'
 * free counts are read from private fields by reflection.
 */
package ru.tallefen.followglob.controllers;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

import java.lang.reflect.Field;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.model.particles.GameParticleEffectPool;

import static org.junit.Assert.assertEquals;

public class ParticleEffectsControllerTest {

    /**
     * The name must match the declared field exactly, or getDeclaredField throws
     * NoSuchFieldException.
     */
    private static int free(ParticleEffectsController effects, String pool) throws Exception {
        Field field = ParticleEffectsController.class.getDeclaredField(pool);
        field.setAccessible(true);
        return ((GameParticleEffectPool) field.get(effects)).getFree();
    }

    @Test
    public void finishedFiresGoBackToTheirOwnPools() {
        DesktopGame.startGl();
        DesktopGame.onGl(new java.util.concurrent.Callable<Void>() {
            @Override
            public Void call() throws Exception {
                ParticleEffectsController effects = new ParticleEffectsController(new PerspectiveCamera(), new Environment());
                effects.fireSmall(new Vector3());
                effects.fireBigBoom(new Vector3());
                effects.fireBigBoom(new Vector3());
                // Forty steps of 0.1 s give the effects four simulated seconds. Each step updates
                // the particle system first and then lets the controller act on the result.
                for (int i = 0; i < 40; i++) {
                    effects.particleSystem.update(0.1f);
                    effects.act(0.1f);
                }
                // One small and two big effects were fired, so each pool is expected to hold
                // exactly as many free effects as were taken from it.
                assertEquals(1, free(effects, "fireSmallPEPool"));
                assertEquals(2, free(effects, "fireBigPEPool"));
                return null;
            }
        });
    }
}
