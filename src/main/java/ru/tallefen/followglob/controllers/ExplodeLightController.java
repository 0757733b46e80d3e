/*
 * Keeps a pool of four orange point lights for explosions and fades them out over time.
 * setLightPoint takes a free light, or restarts a busy one when none is free. act dims busy lights
 * in fixed steps and returns dark ones to the free list. It also times a brief ambient flash
 * started by makeRadScreen.
 */
package ru.tallefen.followglob.controllers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

public class ExplodeLightController {

    List<PointLight> usedLights;
    List<PointLight> freeLights;

	private Environment environment;
    float dt = 0;
    float redScreenTime = 0;
    boolean redScreen = false;
    private float seconds;

    public ExplodeLightController(Environment environment) {
        usedLights = new ArrayList<PointLight>();
        freeLights = new ArrayList<PointLight>();
        this.environment=environment;

        // Four lights are added to the environment once and only reused afterwards, so the number
        // of point lights in the scene never grows.
        freeLights.add(new PointLight());
        freeLights.add(new PointLight());
        freeLights.add(new PointLight());
        freeLights.add(new PointLight());
        for (PointLight pl : freeLights)
            environment.add(pl);
    }


	public void runQuickFireLight(Vector3 pos) {
		float intensity = 10f;
        setLightPoint(pos, intensity);
    }

    public void runBigFireLight(Vector3 centerOfBoom) {
		float intensity = 30f;
        setLightPoint(centerOfBoom, intensity);
    }

    private void setLightPoint(Vector3 pos, float intensity) {
        PointLight pointLight;

        // With all four busy, the light taken earliest (index 0) is restarted at the new spot and
        // stays in usedLights.
        if (freeLights.isEmpty()) {
            pointLight = usedLights.get(0);
        } else {
            pointLight = freeLights.get(0);
            usedLights.add(freeLights.get(0));
            freeLights.remove(0);
        }

        pointLight.set(Color.ORANGE, pos, intensity);
    }

	public void act(float delta) {
        dt += delta;

        // The flash timer runs on every call, not only on the 0.05 s fade ticks below.
        if (redScreen) {
            redScreenTime += delta;
            if (redScreenTime > seconds) {
                environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.0f, 0.0f, 0f, 1f));
                redScreen = false;
                redScreenTime = 0;
            }
        }
        // Fade steps run once per 0.05 s of accumulated time: intensity 30 drops to 0 in 30 steps,
        // about 1.5 s, and intensity 10 in about 0.5 s.
        if (dt < 0.05)
            return;

        dt = 0;
        for (PointLight pointLight : usedLights) {
            if (pointLight.intensity > 0) {
                pointLight.intensity -= 1;

                // Lowering green by 0.02 per step shifts orange toward red as the light dims.
                if (pointLight.color.g > 0)
                    pointLight.color.g = pointLight.color.g - 0.02f;

            } else {
                // Removing from usedLights inside this for-each ends the loop at once, so at most
                // one light is freed per fade step.
                usedLights.remove(pointLight);
                freeLights.add(pointLight);
                return;//go out and wait next act Circle
            }
        }
    }

    /**
     * Sets the ambient light to light grey until act has seen more than seconds pass, then sets it
     * to black.
     */
    public void makeRadScreen(float seconds) {
        this.seconds = seconds;
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.9f, 0.9f, 0.9f, 1f));
        redScreen = true;
    }

}
