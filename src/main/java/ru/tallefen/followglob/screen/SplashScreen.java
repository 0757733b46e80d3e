/*
 * Shows a splash scene: show aims the camera at the origin, turns the ambient light black and
 * starts a light flying from (-15,0,4) to (15,0,4). When that flight finishes, the game switches
 * to the demo screen. Each frame render polls the asset manager until loading ends, adds the
 * splash model once, and then draws the model instances and the stage. An exception while drawing,
 * or an IllegalArgumentException during setup, is reported with its stack trace before the message
 * is shown and the app exits.
 */
package ru.tallefen.followglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.controllers.EffectsLightController;
import ru.tallefen.followglob.levels.Level;
import ru.tallefen.followglob.listeners.Action;
import ru.tallefen.followglob.trackevents.TrCategory;
import ru.tallefen.followglob.utils.Assets;

public class SplashScreen extends AbstractNoBulletScreen {
    EffectsLightController effectsLightController;
    public Array<ModelInstance> instances = new Array<ModelInstance>();
    /**
     * Cleared by doneLoading so that the splash model is added only once.
     */
    private boolean loading = true;


    @Override
    public void render(float delta) {
        super.render(delta);
        // The manager is polled once per frame until it reports that loading is done.
        if (loading && Assets.assetsManager().update()) {
            doneLoading();
        }

        // Below 6 frames per second the light stops moving, though the model and the stage are
        // still drawn.
        if(Gdx.graphics.getFramesPerSecond()>5) {
            effectsLightController.act(delta);
        }
        // Any RuntimeException while drawing ends the app through onErrorExit.
        try {
            modelBatch.begin(camera);
            for (ModelInstance instance : instances) {
                modelBatch.render(instance, environment);
            }
            modelBatch.end();
        }catch (RuntimeException ex){
            onErrorExit(ex);
        }
        staticStage.act(delta);
        staticStage.draw();
    }

    private void doneLoading() {
        loadSplash();
        loading = false;
    }

    public void loadSplash(){
        Model spaceModel = Assets.assetsManager().get("data/models/splash.obj", Model.class);
        // Registering the model in disposables ties its release to the screen's disposal.
        disposables.add(spaceModel);
        ModelInstance spaceInstance = new ModelInstance(spaceModel);
        instances.add(spaceInstance);
    }

    @Override
    public void show() {
        super.show();
        try {
            Gdx.input.setInputProcessor(staticStage);

            // Set camera
            camera.position.set(0f, 1.5f, 4f);
            camera.lookAt(0, 0, 0);
            camera.update();

            // Ambient light is black, so the model is lit only by the other lights in this
            // environment.
            environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0f, 0f, 0f, 1f));

            List<Vector3> ps = new ArrayList<Vector3>();
            ps.add(new Vector3(-15, 0,4));
            ps.add(new Vector3(15, 0,4));

            effectsLightController = new EffectsLightController(environment);
            // When the flight between the two points ends, onDone switches the game to the demo
            // screen.
            effectsLightController.runLightFly(ps,1,new Action(){
                @Override
                public void onDone() {
                    TanksGame.game.setDemoScreen(Level.demo);
                }
            });
        } catch (IllegalArgumentException ex) {
            onErrorExit(ex);
        }
    }

    private void onErrorExit(Throwable ex) {
        // The stack trace is sent as the label of an error-category event before the message is
        // shown and the app exits.
        TanksGame.requestHandler.trackEvent(TrCategory.error.name(), "ScreenLibGDXError", Assets.stackTraceToString(ex));
        TanksGame.requestHandler.showMessage(TanksGame.SORRY_THIS_APPLICATION_CAN_T_WORK_ON_YOUR_DEVICE);
        Gdx.app.exit();
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
