/*
 * Drives a perspective camera through a state machine stepped by act each frame. In pointMove and
 * diePlayer the camera travels a closed Catmull-Rom spline through the given points, one lap per
 * pathVisitingTime seconds, looking at lookAt. In followFromTop it sits above the player at an
 * offset set by camPos and yzoom. shake jitters the camera for 0.2 s and then returns to the state
 * it interrupted, and each placement ends by rolling the camera about its view direction.
 */
package ru.tallefen.followglob.model.drivers;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.model.tank.Player;
import ru.tallefen.followglob.screen.DemoScreen;
import ru.tallefen.followglob.utils.MathUtils;

public class CamDriver {
    private Player playerModel;
    private PerspectiveCamera cam;

    public static final int YZOOM_MAX = 20;
    public static final float YZOOM_MIN = 1.00f;


    public static final double TO_GRAD = 180.d / Math.PI;
    CameraState previousState;
    /**
     * In the path states this is seconds along the path, wrapped to one lap; in followFromTop it
     * is the time since the last reposition. endGameMode overwrites it.
     */
    private float timeCounter;

    private float yzoom = 8;

    /**
     * Scratch vector that spline.valueAt writes into; the next call overwrites it, so keep only
     * copies.
     */
    private Vector3 tmp = new Vector3();

    private CatmullRomSpline<Vector3> spline = new CatmullRomSpline<Vector3>();

    private List<Vector3> points;
    private int pathVisitingTime;

    private Vector3 lookAt;

    public CameraState state = CameraState.pointMove;
    float shakeQTimeCounter = 0.f;
    float shakeTimeCounter = 0.f;
    float shakeScale = 0.1f; // сила шейка
    public CamPos camPos = CamPos.front;
    float dxcam = 0f;
     float dzcam = 3f;                  //  расстояние от камеры до куба по оси Z. начальная позиция
    /**
     * Player position at the last follow update; followFromTop repositions only once the player
     * has moved away from it.
     */
    Vector3 currentPlayerPosition = new Vector3();  //для отслеживания смещения игрока

    public CamDriver(Player playerModel, PerspectiveCamera cam, List<Vector3> points, int pathVisitingTime, Vector3 lookAt) {
        this.playerModel = playerModel;
        this.cam = cam;
        this.points = points;
        this.pathVisitingTime = pathVisitingTime;
        this.lookAt = lookAt;
        this.spline.set(points.toArray(new Vector3[points.size()]), true);

    }

    /**
     * Only the sign of zoomDistance counts: each call moves yzoom one 0.1 step, e.g. from 8 to
     * 7.9, and repositions above the player at once, whatever the state. The bound is checked
     * before the step, so yzoom can end up to 0.1 past it.
     */
    public void setYZoom(float zoomDistance){
        if (zoomDistance < 0 && yzoom > YZOOM_MIN){
            yzoom -= 0.1;
            updateCameraFollowFromTop();
         } else if (zoomDistance > 0 && yzoom < YZOOM_MAX){
            yzoom += 0.1;
            updateCameraFollowFromTop();
        }
    }

    /*
     *  кратковременный переход в состояние встряски камеры
     * */
    public void shake(){
        // A second call while already shaking records shake as the previous state; act resolves
        // that case when the shake ends.
        previousState = state;                    //текущее состояние
        state = CameraState.shake;
    }

    /*
     *  постоянный переход в режим слежения сверху
     * */
    public void follow(){
        state = CameraState.followFromTop;
    }


    /*
    * Перепозиционируем камеру на пути для наблюдения последней стадии игры
    * */
  public void endGameMode(){

      lookAt = playerModel.getPosition().cpy();
      timeCounter = minimyzeSplineToPlayerDistanceAtBeginMoment(lookAt, spline);

      state = CameraState.diePlayer;
  }

    /**
     * Samples the spline at pathVisitingTime evenly spaced parameters and returns the index of the
     * nearest sample. That index equals its time in seconds because movePointStep divides by
     * pathVisitingTime: with 20 s and the closest sample at i = 7, parameter 0.35, it returns 7.
     * With pathVisitingTime of 0 or less it returns 0.
     */
    private float minimyzeSplineToPlayerDistanceAtBeginMoment(Vector3 lookAt, CatmullRomSpline<Vector3> spline) {
        float betterTimeCounter=0;
        float minDistance = Float.MAX_VALUE;
        for (int i = 0; i < pathVisitingTime; i++) {
            Vector3 cpcam = spline.valueAt(tmp, i / (float)pathVisitingTime).cpy();
            float dist = cpcam.sub(lookAt).len() ;

            if(dist<minDistance){
                minDistance = dist;
                betterTimeCounter = i;
            }
        }
        return betterTimeCounter;
    }

    public void addPoint(Vector3 pt) {
        points.add(pt);
        spline.set(points.toArray(new Vector3[points.size()]), true);
    }

    public void act(float delay) {
        switch (state) {
            case pointMove:
                timeCounter += delay;
                movePointStep();
                break;
            case followFromTop:
                timeCounter += delay;
                if (timeCounter > 0.007 && !playerModel.getPosition().equals(currentPlayerPosition)) {

                    timeCounter = 0.f;
                    updateCameraFollowFromTop();

                }
                break;
            case shake:
                // покачиваем камеру раз в 0.05 с
                shakeQTimeCounter += delay;
                shakeTimeCounter += delay;
                timeCounter += delay;
                // Every 0.05 s: over pointMove, the path step first resets the position, then a
                // Gaussian offset of scale 0.1 is added on each axis. Over followFromTop nothing
                // resets the position, so the offsets add up until the next follow update.
                if (shakeQTimeCounter > 0.05) {
                    if (previousState.equals(CameraState.pointMove)) {
                        movePointStep();
                    }
                    shakeQTimeCounter=0.f;
                    cam.position.add((float) MathUtils.getRnd().nextGaussian() * shakeScale,(float)MathUtils.getRnd().nextGaussian()
                            * shakeScale, (float)MathUtils.getRnd().nextGaussian() * shakeScale);
                }

                if (shakeTimeCounter > 0.2){
                    shakeTimeCounter=0.f;
                    // Equal states mean shake was entered twice; then the demo screen falls back
                    // to the path and any other screen to following.
                    if (state != previousState) {
                        state=previousState;
                    }
                    else{
                        if(TanksGame.game.getCurrentScreen() instanceof DemoScreen) {
                            state = CameraState.pointMove;
                        }
                        else{
                            state=CameraState.followFromTop;
                        }
                    }
                }
                break;
            case diePlayer:
                timeCounter += delay;
                movePointStep();

                break;
        }
    }


    private void movePointStep() {
        // Wrapping keeps the spline parameter within one lap: with 20 s, 23.5 becomes 3.5, which
        // is parameter 0.175.
        timeCounter %= pathVisitingTime;
        cam.position.set(spline.valueAt(tmp, timeCounter / (float)pathVisitingTime));
        cam.lookAt(lookAt);
        camFlatYstabilization();
        cam.update();
    }

    private void setFrontPos(){
        dxcam = 0f;
        dzcam = 3f;
        camPos = CamPos.front;
    }

    private void setBackPos(){
        dxcam = 0f;
        dzcam = -3f;
        camPos = CamPos.back;
    }

    private void setRightPos(){
        dxcam = 3f;
        dzcam = 0f;
        camPos = CamPos.right;
    }

    private void setLeftPos(){
        dxcam = -3f;
        dzcam = 0f;
        camPos = CamPos.left;
    }

    /*
    *  перемещаем камеру и лукА в плоскости Y на месте текущей позиции
    * */
    public void rotateToLeft(){
        // Cycles front, left, back, right, then front again; rotateToRight runs the same cycle
        // backwards.
        switch (camPos){
            case front:
                setLeftPos();
                break;
            case left:
                setBackPos();
                break;
            case back:
                setRightPos();
                break;
            case right:
                setFrontPos();
                break;
        }
        updateCameraFollowFromTop();
    }


        /*
    *  перемещаем камеру и лукА в плоскости Y на месте текущей позиции
    * */
    public void rotateToRight(){
        switch (camPos){
            case front:
                setRightPos();
                break;
            case right:
                setBackPos();
                break;
            case back:
                setLeftPos();
                break;
            case left:
                setFrontPos();
                break;
        }
        updateCameraFollowFromTop();
    }


    private void updateCameraFollowFromTop() {
        Vector3 playerPos = playerModel.getPosition();
        // Offset above the player: in the front position with yzoom 8, a player at (5, 0, 2) gets
        // a camera at (5, 8, 5).
        cam.position.set(playerPos.cpy().add(dxcam,yzoom,dzcam));
        cam.lookAt(playerPos);
        currentPlayerPosition.set(playerPos);
        camFlatYstabilization();
    }

    private void camFlatYstabilization() {
        // стабилизация камеры по горизонту при появлении уклонов
        Vector3 norm = cam.direction.cpy().crs(cam.up).cpy().nor();
        // norm, direction crossed with up, is the camera's right vector and has a y component only
        // when the view is rolled. Its arcsine in degrees is the angle the camera is then rotated
        // by about its view direction.
        float angle = (float) (Math.asin((norm.y / norm.len())) * TO_GRAD);
        cam.rotate(cam.direction, angle);
    }


    public enum CameraState {
        pointMove,
        followFromTop,      //следим сверху
        gameOver,
        shake,
        diePlayer
    }

   enum  CamPos{
        front,
        left,
        right,
        back
    }


}
