/*
 * Checks that a light flight between two points, started through runLightFly, moves the
 * environment's point light along its path and runs the given action exactly once when it ends.
 * Time is driven by hand through act, so every asserted position and intensity follows from the
 * summed deltas.
 */
package ru.tallefen.followglob.controllers;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.attributes.PointLightsAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

import java.util.Arrays;

import ru.tallefen.followglob.listeners.Action;

import static org.junit.Assert.assertEquals;

public class EffectsLightControllerTest {

    @Test
    public void theActionRunsOnceWhenTheFlightIsDone() {
        Environment environment = new Environment();
        // A one-element array lets the anonymous Action raise a counter that the test can read
        // afterwards.
        final int[] done = {0};
        EffectsLightController controller = new EffectsLightController(environment);
        controller.runLightFly(Arrays.asList(new Vector3(-15, 0, 4), new Vector3(15, 0, 4)), 1, new Action() {
            @Override
            public void onDone() {
                done[0]++;
            }
        });
        // The light is taken from the environment's point-light attribute, so runLightFly must
        // already have added it there.
        PointLight light = ((PointLightsAttribute) environment.get(PointLightsAttribute.Type)).lights.first();
        controller.act(0.5f);
        assertEquals(0, done[0]);
        // Half of the one-second flight: halfway from x = -15 to x = 15 is 0.
        assertEquals(0, light.position.x, 0.01f);
        assertEquals(20, light.intensity, 0);
        // Two 0.6 s steps bring the total to 1.7 s, past the end, and the count of 1 shows the
        // second step does not run the action again.
        controller.act(0.6f);
        controller.act(0.6f);
        assertEquals(1, done[0]);
        assertEquals(0, light.intensity, 0);
    }
}
