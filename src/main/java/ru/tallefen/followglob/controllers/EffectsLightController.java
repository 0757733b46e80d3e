/*
 * Moves one point light along a closed Catmull-Rom spline for a set time, then switches it off and
 * calls back. The constructor adds the light to the environment once. runLightFly arms a run, and
 * act, called each frame, moves the light and ends the run. Until runLightFly has been called, act
 * leaves the light where it is.
 */
package ru.tallefen.followglob.controllers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

import ru.tallefen.followglob.listeners.Action;

public class EffectsLightController {

	/**
	 * idle means act does nothing; run means act moves the light each frame.
	 */
	enum LightState {
		idle,
		run};
	LightState lightState;
	
	private float timeCounter ;
	private float pathVisitingTime;
	private CatmullRomSpline<Vector3> spline;
	private Vector3 tmp;
	
	private PointLight pointLight ;
	private Environment environment;
	private Action action;

	public EffectsLightController(Environment environment) {
		spline = new CatmullRomSpline<Vector3>();
		tmp = new Vector3();
		lightState = LightState.idle;
		this.environment = environment;
		pointLight = new PointLight();
		environment.add(pointLight);
	}

	/**
	 * Starts a white light flying along a closed spline through the given points;
	 * the action is notified when the flight time has passed.
	 */
	public void runLightFly(List<Vector3> points, float time, Action action) {
		this.action = action;
		lightState = LightState.run;
		timeCounter = 0;
		pathVisitingTime = time;
		float intensity = 20f;
		pointLight.set(Color.WHITE, points.get(0), intensity);
		// The final true closes the spline, so it loops from the last point back to the first.
		spline.set(points.toArray(new Vector3[points.size()]), true);
	}

	public void act(float delta) {
		switch (lightState) {
		case run:
			timeCounter += delta;

			// On finish, the counter resets to 0, so the position line below puts the light back
			// at the spline start with intensity 0.
			if (timeCounter > pathVisitingTime) {
				timeCounter = 0;
				lightState = LightState.idle;
				pointLight.intensity = 0;
				action.onDone();
			}
			// The parameter runs from 0 to 0.5, covering the first half of the loop; with time 4,
			// after 2 s it is 2 / 8 = 0.25.
			pointLight.position.set(spline.valueAt(tmp, timeCounter / (pathVisitingTime * 2)));
			break;
		}
	}

}
