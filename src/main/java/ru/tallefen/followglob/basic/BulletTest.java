/*
 * Gives a Bullet scene one object that can be handed to the application, an input processor and a
 * gesture detector. Every callback is empty, so a subclass overrides only the ones it uses.
 */
package ru.tallefen.followglob.basic;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.FloatCounter;
import com.badlogic.gdx.utils.PerformanceCounter;

/**
 * Base of a Bullet scene: its camera, the counters it reports the frame rate and Bullet's load
 * with, and input and gesture handlers that do nothing until a scene overrides them.
 */
public class BulletTest extends InputAdapter implements ApplicationListener, GestureDetector.GestureListener {
    public PerspectiveCamera camera;
    /**
     * A world's update ticks and times whatever counter it is handed, so a scene can pass this
     * one.
     */
    public PerformanceCounter performanceCounter = new PerformanceCounter("bullet");
    /**
     * Averages over a window of the last five values it is given.
     */
    public FloatCounter fpsCounter = new FloatCounter(5);
    /**
     * Kept as a field so the report text can be rebuilt each frame into one buffer.
     */
    public StringBuilder performance = new StringBuilder();

    @Override
    public void create() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void render() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    /**
     * Every gesture method here returns false, which tells the detector the gesture was not
     * handled.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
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
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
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
