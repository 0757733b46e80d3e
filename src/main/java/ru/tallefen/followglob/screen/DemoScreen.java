/*
 * Runs a demo scene that plays until the player presses start. On show, create builds the base
 * physics scene, loads the level's models, and moves the camera around a four-point loop above the
 * player model. At the same time a point light circles the player on a repeating path. render
 * draws the base scene and advances both drivers. The start button logs an event and the time
 * shown, then switches the game to the main screen for level1. hide disposes the screen, and show
 * rebuilds it through create.
 */
package ru.tallefen.followglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.controllers.ParticleEffectsController;
import ru.tallefen.followglob.levels.Level;
import ru.tallefen.followglob.model.LevelObjLoader;
import ru.tallefen.followglob.model.drivers.CamDriver;
import ru.tallefen.followglob.model.drivers.LightDriver;
import ru.tallefen.followglob.music.GameSounds;
import ru.tallefen.followglob.trackevents.TrCategory;
import ru.tallefen.followglob.ui.StartPanel;
import ru.tallefen.followglob.utils.Assets;

public class DemoScreen extends BaseBulletScene implements Screen, FollowScreen {

    /**
     * Stays null until create runs, so render relies on show having been called first.
     */
    private CamDriver camDriver;
    private LightDriver lightDriver;
    StartPanel startPanel;

    /**
     * Set in create; the start button subtracts it from the click time to report, in milliseconds,
     * how long the demo was on screen.
     */
    private Date time;
    /**
     * The level whose models are added to the world; the start button overwrites it with level1
     * before switching screens.
     */
    private Level level;
    private final LevelObjLoader levelObjLoader;

    public DemoScreen(Level level) {
        this.level = level;
        levelObjLoader = new LevelObjLoader();
    }

    @Override
    public void render(float delta) {
        super.render();
        // At 5 frames per second or less the camera and light stand still, while the base scene is
        // still drawn.
        if(Gdx.graphics.getFramesPerSecond()>5){
            camDriver.act(delta);
            lightDriver.act(delta);
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {
        // Hiding frees the scene through dispose; a later show rebuilds everything through create.
        dispose();
    }

    @Override
    public void dispose() {

        super.dispose();
    }

    @Override
    public void show() {
        create();
    }

    @Override
    public void create() {
        super.create();
        time = new Date();
        // Assets are reloaded for Level.demo, not for the level field, before the level objects
        // are added to the world.
        Assets.reloadModelByLevel(Level.demo);
        // Only the stage receives input here, so the start panel's button is the only interactive
        // element.
        Gdx.input.setInputProcessor(staticStage);
        levelConroller.loadLevel();
        // playerModel, read just below, comes from this loader once the level's models have been
        // added.
        levelObjLoader.addModelsOfLevelToWorld(level);
        setupStartPanel();

        // The camera path is a square with half-side d = 3 around the player, at heights 3, 4, 5
        // and 4 above it; a player at (10,0,0) gives a first point of (7,3,-3).
        float d = 3;
        // A copy, so the vector handed to CamDriver as its last argument is not the player's own
        // position vector.
        Vector3 pos = levelObjLoader.playerModel.getPosition().cpy();
        List<Vector3> path = new ArrayList<Vector3>();
        path.add(new Vector3(-d, +3, -d).add(pos));
        path.add(new Vector3(+d, +4, -d).add(pos));
        path.add(new Vector3(+d, +5, +d).add(pos));
        path.add(new Vector3(-d, +4, +d).add(pos));
        camDriver = new CamDriver(null,camera,path,20,pos);

        // The light path is a square with half-side dd = 1, 1.5 above the player, visited in (x,z)
        // order (-1,+1), (+1,+1), (+1,-1), (-1,-1).
        List<Vector3> pathLight = new ArrayList<Vector3>();
        float dd = 1;
        pathLight.add(new Vector3(-1 * dd, +1.5f, +1 * dd).add(pos));
        pathLight.add(new Vector3(+1 * dd, +1.5f, +1 * dd).add(pos));
        pathLight.add(new Vector3(+1 * dd, +1.5f, -1 * dd).add(pos));
        pathLight.add(new Vector3(-1 * dd, +1.5f, -1 * dd).add(pos));
        // A white light of intensity 5, starting at (0,2,0) until the driver moves it along
        // pathLight.
        PointLight pointLight = new PointLight().set(Color.WHITE, new Vector3(0, 2, 0), 5f);
        environment.add(pointLight);
        lightDriver = new LightDriver(pathLight,5,pointLight,particleEffectsController);
        // followRepeat keeps the light looping for as long as the demo runs, whereas the main
        // screen calls follow.
        lightDriver.followRepeat();
        GameSounds.soundsInit();
    }

    private void setupStartPanel() {
        startPanel = new StartPanel(staticStage);
        startPanel.startBut.addListener(new ClickListener(){ @Override public void clicked(InputEvent event, float x, float y) {
            TanksGame.requestHandler.trackEvent(TrCategory.gameplay.name(),"onGoToLevelScreen","");
            // The level is fixed to level1, so the demo always leads to the first level and the
            // timing label reads "onGoToLevelScreenlevel1".
            level = Level.level1;
            TanksGame.requestHandler.trackTiming(TrCategory.gameplay.name(),new Date().getTime()-time.getTime(),"onGoToLevelScreen" + level.name(), "" );
            TanksGame.game.setMainGameScreen(level);
        }});
    }



    @Override
    public CamDriver getCamDriver() {
        return camDriver;
    }

    @Override
    public ParticleEffectsController getParticleEffectController() {
        return particleEffectsController;
    }

    @Override
    public void doRedScreen() {

    }
    @Override
    public void onGameWin() {

    }
}
