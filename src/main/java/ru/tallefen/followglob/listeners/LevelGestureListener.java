/*
 * Orbits a camera around the origin from touch gestures. pan turns drag deltas into spherical
 * angles and places the camera on a sphere of the current radius. zoom moves the camera along its
 * view direction and then stores the new distance as that radius. radius, theta and phi are
 * static, so every instance shares one orbit state. Only tap, pan and zoom report gestures as
 * consumed.
 */
package ru.tallefen.followglob.listeners;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class LevelGestureListener implements GestureDetector.GestureListener {
    public static float radius = 14f;
    public static float theta = 40f;
    public static float phi = 90f;
    private Camera cam;

    public LevelGestureListener(Camera cam) {
        this.cam = cam;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return true;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Because & binds tighter than ||, each pair is tested together. Tilting stops once theta
        // is above 75 while dragging up, or below 10 while dragging down. One step can still
        // overshoot: theta 74 with a deltaY of -20 becomes 80.
        if ((deltaY < 0) & (theta > 75) || (deltaY > 0) & (theta < 10))
            return true;
        // Each pixel of drag turns the view by 0.3 degrees, so a deltaX of 10 adds 3 to phi.
        phi += deltaX * 0.3;
        theta -= deltaY * 0.3;

        float cx = (float) (radius * Math.sin(Math.PI / 180 * theta) * Math.cos(Math.PI / 180 * phi));
        float cy = (float) (radius * Math.sin(Math.PI / 180 * theta) * Math.sin(Math.PI / 180 * phi));
        float cz = (float) (radius * Math.cos(Math.PI / 180 * theta));

        // The spherical z goes into the y slot as height. With radius 14, theta 40 and phi 90, the
        // camera lands near (0, 10.7, 9.0).
        cam.position.set(cx, cz, cy);
        cam.lookAt(0, 0, 0);

        float ccx = (float) (radius * Math.sin(Math.PI / 180 * theta + 10) * Math.cos(Math.PI / 180 * phi));
        float ccy = (float) (radius * Math.sin(Math.PI / 180 * theta + 10) * Math.sin(Math.PI / 180 * phi));
        float ccz = (float) (radius * Math.cos(Math.PI / 180 * theta + 10));

        cam.up.set(ccx, ccz, ccy);
        cam.update();
        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // Steps 0.083 units along the view direction while the radius is above 1. The radius is
        // then re-read as the distance from the origin, so the next pan keeps this distance.
        if ((initialDistance - distance < 2) && (radius > 1)) {
            cam.position.add(cam.direction.nor().scl(0.083f));

            cam.update();
            radius = cam.position.len();
            return true;
        }
        // Reached only when the first test fails, either because initialDistance minus distance is
        // at least 2 or because the radius is 1 or less. It steps backwards while the radius is
        // under 20.
        if ((initialDistance - distance > -2) && (radius < 20)) {
            cam.position.sub(cam.direction.nor().scl(0.083f));

            cam.update();
            radius = cam.position.len();
            return true;
        }
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }
}
