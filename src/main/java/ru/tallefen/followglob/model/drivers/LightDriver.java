/*
 * Moves a point light and a fire particle effect together along a closed Catmull-Rom spline
 * through the light points. follow runs the path once and parks at its last point, while
 * followRepeat loops it. endGameMode switches the light off, resets the effect and moves both to
 * (0, -200, 0). The one-shot run and endGameMode end in idle, where act does nothing. One of the
 * three must be called before act, since a switch on a null state throws NullPointerException.
 */
package ru.tallefen.followglob.model.drivers;

import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

import ru.tallefen.followglob.controllers.ParticleEffectsController;

public class LightDriver {

    private PointLight light;
    private float timeCounter;


    private CatmullRomSpline<Vector3> spline = new CatmullRomSpline<Vector3>();

    private Vector3 tmp = new Vector3();

    public LightDriver(List<Vector3> points, int pathVisitingTime, PointLight light, ParticleEffectsController particleEffectsController) {
        this.points = points;
        this.pathVisitingTime = pathVisitingTime;
        this.light = light;
        this.spline.set(points.toArray(new Vector3[points.size()]), true);
        // The effect starts at the first point; an empty list makes get(0) throw.
        particleEffect = particleEffectsController.fireEffect(points.get(0));
        // End of the one-shot run; addPoint moves it to the newest point.
        endPos = points.get(points.size()-1);

    }

    LightState state;
    LightState previousState;
    Matrix4 rot = new Matrix4();

    private List<Vector3> points;
    private int pathVisitingTime;
    private ParticleEffect particleEffect;
    Vector3 endPos;

    public void follow() {
        state = LightState.pointMove;
    }

    public void followRepeat() {
        state = LightState.pointMoveRepeat;
    }

    public void endGameMode() {
        state = LightState.diePlayer;
    }

    /**
     * Returns the shared scratch vector, which the next spline sample overwrites; copy it to keep
     * it.
     */
    public Vector3 getPos(){
        return spline.valueAt(tmp, timeCounter / pathVisitingTime);
    }

    public void addPoint(Vector3 pt) {
        points.add(pt);
        spline.set(points.toArray(new Vector3[points.size()]), true);
        endPos = pt;
    }

    public void act(float delay) {
        switch (state) {
            case pointMove:
                timeCounter += delay;
                movePointStep(false);
                break;
            case pointMoveRepeat:
                timeCounter += delay;
                movePointStep(true);
                break;
            case diePlayer:
                timeCounter += delay;
                Vector3 pos = new Vector3(0,-200,0);
                light.intensity = 0;
                particleEffect.reset();

                setPosition(pos);
                state = LightState.idle;

                break;

        }
    }


    private void movePointStep(boolean isRepeat) {

        // Without repeat, time is never wrapped; the light stops once it comes within 0.1 of the
        // last point or its time for the last point, the end of the second-last span, has passed.
        Vector3 pos = spline.valueAt(tmp, timeCounter / pathVisitingTime);
        if(isRepeat) {
            timeCounter %= pathVisitingTime;
        }
        else{
            Vector3 lengthDif = pos.cpy().sub(endPos);
            // With 5 points the closed spline has 5 spans, and for a 20 s lap the time test stops
            // the light at 16 s, parameter 0.8, which is the last point.
            if (lengthDif.len() < 0.1 || timeCounter * spline.spanCount >= pathVisitingTime * (spline.spanCount - 1)){
                setPosition(endPos);
                state = LightState.idle;
                return;
            }


        }
        setPosition(pos);
    }

    private void setPosition(Vector3 pos) {
        light.position.set(pos);
        particleEffect.setTransform(rot.setToTranslation(pos));
    }


    public enum LightState {
        pointMove,      // пробегаем point до конца и тихо останавливаемся
        pointMoveRepeat, // просто пробегаем (повторяем) point
        idle,
        diePlayer
    }

}
