/*
 * Sets up 3D drawing when the screen is shown rather than when it is built, so dispose needs show
 * to have run first. A subclass draws after calling render, which has already cleared the frame
 * and refreshed the camera.
 */
package ru.tallefen.followglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * A screen that draws models without a physics world. show() builds the camera, environment,
 * model batch and overlay stage; render clears the frame; dispose releases them with the
 * disposables that a subclass adds.
 */
public class AbstractNoBulletScreen implements Screen {
    protected PerspectiveCamera camera;
    protected Environment environment;
    protected ModelBatch modelBatch;
    protected Stage staticStage;
    protected Array<Disposable> disposables = new Array<Disposable>();

    @Override
    public void show() {
        // A 67-degree field of view, with the viewport set to the screen's size in pixels at show
        // time.
        camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.near = 0.1f;
        // Anything nearer than 0.1 or beyond 300 units is clipped.
        camera.far = 300f;
        environment = new Environment();
        modelBatch = new ModelBatch();
        staticStage = new Stage(new ScreenViewport());
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        camera.update();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the stage's camera, which keeps its origin at the bottom-left
        // corner.
        staticStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // The subclass's disposables are released first, in the order they were added.
        for (Disposable disposable : disposables)
            disposable.dispose();
        disposables.clear();
        modelBatch.dispose();
        staticStage.dispose();
    }
}
