/*
 * Exercises the pool of point lights behind explosion flashes. Each run call moves a light from
 * freeLights to usedLights, and act fades the lights in use and hands spent ones back. Both lists
 * are read directly, so the checks rely on usedLights keeping its oldest light at index 0.
 */
package ru.tallefen.followglob.controllers;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ExplodeLightControllerTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own controller and no
     * light state carries over.
     */
    private final ExplodeLightController lights = new ExplodeLightController(new Environment());

    @Test
    public void fourLightsServeAndTheOldestIsReusedWhenAllAreBusy() {
        for (int i = 0; i < 4; i++) lights.runQuickFireLight(new Vector3(i, 0, 0));
        assertEquals(4, lights.usedLights.size());
        assertEquals(0, lights.freeLights.size());
        PointLight oldest = lights.usedLights.get(0);
        // With no free light left, the big fire reuses the oldest light instead of adding a fifth:
        // it stays at index 0 but takes the new position and the big-fire intensity of 30.
        lights.runBigFireLight(new Vector3(9, 0, 0));
        assertEquals(4, lights.usedLights.size());
        assertSame(oldest, lights.usedLights.get(0));
        assertEquals(9, oldest.position.x, 0);
        assertEquals(30, oldest.intensity, 0);
    }

    @Test
    public void aFlashFadesStepByStepAndItsLightIsFreedAfterwards() {
        lights.runQuickFireLight(new Vector3());
        PointLight flash = lights.usedLights.get(0);
        // 0.04 s is short of one 0.06 s step, so the intensity still reads 10. The next 0.02 s
        // completes the step and takes it to 9.
        lights.act(0.04f);
        assertEquals(10, flash.intensity, 0);
        lights.act(0.02f);
        assertEquals(9, flash.intensity, 0);
        // Nine more 0.06 s steps take one unit off each, from 9 down to 0.
        for (int i = 0; i < 9; i++) lights.act(0.06f);
        assertEquals(0, flash.intensity, 0);
        // The light is freed on the step after it reaches 0, not on the step that reaches it.
        lights.act(0.06f);
        assertEquals(0, lights.usedLights.size());
        assertEquals(4, lights.freeLights.size());
    }
}
