/*
 * Runs a playable follow level. create loads the level and puts the player under a looping camera
 * and a point light that travels the level's light path. It also wires up the touchpad, gestures
 * and contacts, then starts paused behind an advice panel. While the game is not paused, each
 * frame moves the light and the joystick-driven player. After the first second it ends the game
 * whenever the player is more than 6 units from the light. Win and game over both go through
 * disableDriver, which sets isEndLevel so that pause, resume, flings and zooms stop acting. Each
 * result then offers a button that loads the next level or the same one.
 */
package ru.tallefen.followglob.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Arrays;
import java.util.Date;

import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.controllers.ParticleEffectsController;
import ru.tallefen.followglob.levels.Level;
import ru.tallefen.followglob.listeners.contacts.ModelsToModelsContactListener;
import ru.tallefen.followglob.model.LevelObjLoader;
import ru.tallefen.followglob.model.drivers.CamDriver;
import ru.tallefen.followglob.model.drivers.JoystickFollowerDriver;
import ru.tallefen.followglob.model.drivers.LightDriver;
import ru.tallefen.followglob.model.tank.Player;
import ru.tallefen.followglob.music.GameSounds;
import ru.tallefen.followglob.trackevents.TrCategory;
import ru.tallefen.followglob.ui.StaticPanel;
import ru.tallefen.followglob.utils.Assets;

public class MainGameScreen extends BaseBulletScene implements Screen, FollowScreen {

    private Player playerModel;
    private CamDriver camDriver;
    private LightDriver lightDriver;

    private StaticPanel staticPanel;

    private JoystickFollowerDriver joystickFollowerDriver;
    private ModelsToModelsContactListener bulletContactListener;
    private Date time;
    /**
     * Set once by disableDriver and never reset; it gates pause, resume, fling, zoom, the distance
     * check and onGameWin.
     */
    private boolean isEndLevel = false;
    /**
     * True from the end of create until resume is called; while set, render only draws the scene
     * and moves the camera.
     */
    private boolean isPause = false;
    /**
     * Seconds accumulated over unpaused frames; it keeps growing, so once it passes 1 the distance
     * check runs on every frame.
     */
    float dt = 0;
    private Level level;
    private final LevelObjLoader levelObjLoader;

    public MainGameScreen(Level level) {
        // Assets for the level are reloaded when the screen is built, before show calls create.
        Assets.reloadModelByLevel(level);
        this.level = level;
        levelObjLoader = new LevelObjLoader();
    }

    @Override
    public void render(float delta) {
        super.render();
        // The camera keeps acting while paused, so it still moves behind the advice and end
        // panels.
        camDriver.act(delta);

        if(!isPause){
            lightDriver.act(delta);
            // The driver exists only after create; the player model only acts together with the
            // joystick driver.
            if(joystickFollowerDriver != null){joystickFollowerDriver.joyact(delta); playerModel.act(delta);}
            gameOverCheck(delta);

            // The keys feed the pinch handler: Q passes 2.1 - 1.1 = 1.0 and A passes 1.1 - 2.1 =
            // -1.0 to setYZoom on every frame the key is held.
            if(Gdx.input.isKeyPressed(Input.Keys.Q)){zoom(2.1f,1.1f);}
            if(Gdx.input.isKeyPressed(Input.Keys.A)){zoom(1.1f,2.1f);}
        }
    }

    private void gameOverCheck(float delta) {
        if(!isEndLevel){
            dt+=delta;
            if(dt>1){
                    Vector3 playerPos = playerModel.getPosition();
                    Vector3 lightPos = lightDriver.getPos();
                    // The player's position is copied so that sub leaves it intact; a player at
                    // (7,0,0) with the light at (0,0,0) is 7 away, which is more than 6, so the
                    // game is over.
                    if (playerPos.cpy().sub(lightPos).len() > 6) onGameOver();
            }
        }
    }

    @Override
    public void pause(){
        // Once the level has ended, pause and resume do nothing, so the touchpad stays hidden
        // behind the result panel.
        if(!isEndLevel){
            isPause = true;
            Textures.getTouchpad().setVisible(false);
        }
    }
    @Override
    public void resume(){
        if(!isEndLevel){
            isPause = false;
            Textures.getTouchpad().setVisible(true);
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {
        create();
    }

    @Override
    public void create() {
        super.create();
        time = new Date();

        // The stage comes first, so UI actors see events before the gesture detector, which
        // reports gestures to this screen's overrides below.
        Gdx.input.setInputProcessor(new InputMultiplexer(staticStage,new GestureDetector(this)));
        staticPanel = new StaticPanel(staticStage);
        levelConroller.loadLevel();
        levelObjLoader.addModelsOfLevelToWorld(level);

        // Available only after addModelsOfLevelToWorld has run above.
        playerModel = levelObjLoader.playerModel;

        setupStaticPanel();


        float d = 2;
        // A square with half-side 3 * d = 6 at heights 2, 7, 5 and 3; the first point is
        // (-6,2,-6), and the driver also receives the player and a zero vector.
        Vector3 cs[] =
                {
                        new Vector3(-3 * d, +2, -3 * d),
                        new Vector3(+3 * d, +7, -3 * d),
                        new Vector3(+3 * d, +5, +3 * d),
                        new Vector3(-3 * d, +3, +3 * d)};

        camDriver = new CamDriver(playerModel,camera, Arrays.asList(cs),20,new Vector3(0,0,0));
        camDriver.follow();
        PointLight pointLight = new PointLight().set(Color.WHITE, new Vector3(0, 2, 0), 5f);
        environment.add(pointLight);
        // The light follows the loader's lightPointList, and the cast drops any fraction of the
        // level's path time.
        lightDriver = new LightDriver(levelObjLoader.lightPointList,(int)level.getLightPathTime(),pointLight,particleEffectsController);
        lightDriver.follow();
        joystickFollowerDriver = new JoystickFollowerDriver(playerModel,camDriver);
        bulletContactListener= new ModelsToModelsContactListener(world.entities);
        // Registering the contact listener in disposables ties its release to the scene's
        // disposal.
        disposables.add(bulletContactListener);
        setMusic();

        //ADS
        TanksGame.requestHandler.hideAds();

        // The advice is shown while the game is paused just below; isEndLevel is still false, so
        // pause hides the touchpad and play waits for resume.
        staticPanel.showAdviceBeforeStart(level.getAdvice());

        //level pause before start
        pause();
    }

    private void setupStaticPanel() {
        // The shared touchpad is made visible here, but the pause at the end of create hides it
        // again.
        Textures.getTouchpad().setVisible(true);
        staticStage.addActor(Textures.getTouchpad());
    }

    private void setMusic() {
        // Stopping first restarts the music from a known state when a level is replayed.
        GameSounds.musicStop();
        GameSounds.musicPlay();
    }

    private void setGoNextButListener() {
    }

    @Override
    public boolean pan (float x, float y, float deltaX, float deltaY) {
        // Pans are reported as handled but change nothing.
        return true;
    }

    @Override
    public boolean fling (float velocityX, float velocityY, int button) {
        if(!isEndLevel){
            // Fling speeds are in pixels per second: a right fling faster than 1000 rotates the
            // camera left, a left fling faster than 1000 rotates it right, and slower flings are
            // ignored.
            if(velocityX>1000 ){
                System.out.println("pan:" + velocityX);
                camDriver.rotateToLeft();
            }
            if(velocityX<-1000 ){
                System.out.println("pan:" + velocityX);
                camDriver.rotateToRight();
            }

        }
        return false;
    }

    @Override
    public boolean panStop (float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom (float initialDistance, float distance) {
        if(!isEndLevel ){
            // Pinching inward gives a positive difference and spreading gives a negative one, and
            // setYZoom receives it directly.
            camDriver.setYZoom(initialDistance-distance);
        }
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
        //use touchdown  insted
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Any touch the stage does not consume makes the player jump; this handler does not check
        // isPause or isEndLevel.
        playerModel.jump();
        return false;
    }


    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    /**
     * Shared end-of-level step: it freezes the drivers, stops the music, hides the controls and
     * sets isEndLevel so that later events are ignored.
     */
    private void disableDriver() {
        Textures.getTouchpad().setVisible(false);
        camDriver.endGameMode();
        lightDriver.endGameMode();
        GameSounds.musicStop();
        staticPanel.openLeftMenuBut.setVisible(false);
        isEndLevel = true;
    }

    private void onGameOver() {
        disableDriver();
        // After a loss, the next button reloads the same level.
        staticPanel.setupNextButtonListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TanksGame.game.setMainGameScreen(level);
            }
        });
        TanksGame.requestHandler.vibro();
        // false marks the result as a loss, shown with the level's game-over text.
        staticPanel.endLevelWithResult(false, level.getGameOverText());
        TanksGame.requestHandler.trackEvent(TrCategory.gameplay.name(),"onFollowGameOver"+level.name(),"");
        // The timing is the number of milliseconds since create stored time.
        TanksGame.requestHandler.trackTiming(TrCategory.gameplay.name(),new Date().getTime()-time.getTime(),"onFollowGameOver" + level.name(), "" );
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
        particleEffectsController.makeRadScreenShortly();
    }
    @Override
    public void onGameWin() {
        // The contact listener reports every new touch of the target; only the first one, before
        // the level has ended, wins.
        if (isEndLevel) return;
        disableDriver();
        staticPanel.setupNextButtonListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // After a win, the next button loads the following level.
                TanksGame.game.setMainGameScreen(level.next());
            }
        });

        staticPanel.endLevelWithResult(true, level.getGameWinText());

        // Progress advances only when the level just won is the current level and not the last
        // one, so replaying an earlier level unlocks nothing.
        boolean isCurrentLevel = level.equals(Level.getCurrentLevel());
        if(!level.isLast() & isCurrentLevel) {
            Level.setNextLevel();
        }

        TanksGame.requestHandler.trackEvent(TrCategory.gameplay.name(),"onFollowWin"+level.name(),"");
        TanksGame.requestHandler.trackTiming(TrCategory.gameplay.name(),new Date().getTime()-time.getTime(),"onFollowWin" + level.name(), "" );
    }
}
