/*
 * Checks how LightDriver flies a point light along a square of four points: stopping at the last
 * point, going round again, and switching off at the end of the game. The particle controller the
 * driver needs is made once on the GL thread. Each test makes its own light and drives time
 * through act in fixed steps.
 */
package ru.tallefen.followglob.model.drivers;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.controllers.ParticleEffectsController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LightDriverTest {
    private static ParticleEffectsController effects;
    /**
     * White, at (0, 2, 0), with intensity 5. JUnit makes a new instance for each test, so each
     * test gets its own light.
     */
    private final PointLight light = new PointLight().set(1, 1, 1, 0, 2, 0, 5f);

    @BeforeClass
    public static void particles() {
        DesktopGame.startGl();
        DesktopGame.onGl(new Runnable() {
            @Override
            public void run() {
                effects = new ParticleEffectsController(new PerspectiveCamera(), new Environment());
            }
        });
    }

    private LightDriver driver() {
        return new LightDriver(Arrays.asList(new Vector3(0, 1, 0), new Vector3(4, 1, 0), new Vector3(4, 1, -4),
                new Vector3(0, 1, -4)), 8, light, effects);
    }

    /**
     * Runs Math.round(seconds * 20) steps of 0.05 s: 3 s gives 60 steps, 0.5 s gives 10.
     */
    private static void fly(LightDriver driver, float seconds) {
        for (int i = 0; i < Math.round(seconds * 20); i++) driver.act(0.05f);
    }

    @Test
    public void followStopsAtTheLastPoint() {
        LightDriver driver = driver();
        driver.follow();
        fly(driver, 3);
        // Three seconds in, the light is still more than 1 from the last point. By ten seconds in
        // all, it has stopped on that point.
        assertTrue(light.position.dst(0, 1, -4) > 1);
        fly(driver, 7);
        assertTrue(light.position.toString(), light.position.epsilonEquals(0, 1, -4, 0.001f));
        LightDriver coarse = driver();
        coarse.follow();
        // Twenty steps of 0.7 s, 14 s in all, must still end exactly on the last point, so a large
        // step does not carry the light past it.
        for (int i = 0; i < 20; i++) coarse.act(0.7f);
        assertTrue(light.position.toString(), light.position.epsilonEquals(0, 1, -4, 0.001f));
    }

    @Test
    public void followRepeatGoesRoundAgain() {
        LightDriver driver = driver();
        driver.followRepeat();
        fly(driver, 0.5f);
        // Copied, because light.position keeps changing as the driver acts.
        Vector3 early = light.position.cpy();
        fly(driver, 8);
        // After 8 more seconds the light must be back within 0.05 of where it was, so with these
        // points a whole number of rounds fits into 8 s.
        assertTrue(light.position + " vs " + early, light.position.epsilonEquals(early, 0.05f));
    }

    @Test
    public void theEndOfTheGameSwitchesTheLightOffBelowTheLevel() {
        LightDriver driver = driver();
        driver.follow();
        fly(driver, 1);
        // A single 0.1 s step after endGameMode switches the light off and puts it at y = -200.
        driver.endGameMode();
        driver.act(0.1f);
        assertEquals(0, light.intensity, 0);
        assertEquals(-200, light.position.y, 0);
    }
}
