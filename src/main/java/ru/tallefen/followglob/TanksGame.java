/*
 * Runs as the libGDX game entry point. It keeps the platform request handler in a static field and
 * publishes itself through a static instance that create sets. Each screen switch disposes any
 * earlier screen of that kind, builds a fresh one and passes it to setScreen. Only the main game
 * and demo switches update currentScreen, which getCurrentScreen returns. onErrorExit reports an
 * error event to the handler, shows a fixed apology message and exits the app.
 */
package ru.tallefen.followglob;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import ru.tallefen.followglob.levels.Level;
import ru.tallefen.followglob.listeners.IActivityRequestHandler;
import ru.tallefen.followglob.screen.DemoScreen;
import ru.tallefen.followglob.screen.FollowScreen;
import ru.tallefen.followglob.screen.MainGameScreen;
import ru.tallefen.followglob.screen.SplashScreen;
import ru.tallefen.followglob.trackevents.TrCategory;

public class TanksGame extends Game {
    public static final String SORRY_THIS_APPLICATION_CAN_T_WORK_ON_YOUR_DEVICE = "Sorry. This application can't work on your device.";
    private MainGameScreen mainScreen;
    private DemoScreen demoScreen;
    private SplashScreen startScreen;
	private FollowScreen currentScreen;
	
    public static TanksGame game;
	public static IActivityRequestHandler requestHandler;

	/**
	 * The handler is static, so building a second game replaces it for every reader of
	 * TanksGame.requestHandler.
	 */
	public TanksGame(IActivityRequestHandler _requestHandler){
		requestHandler=_requestHandler;
    }

	@Override
	public void create () {
        // Set before the splash screen is built, so anything reading TanksGame.game during that
        // build sees this instance.
        game = this;
		setSplashScreen();
	}
	
	public void setSplashScreen(){
		if(startScreen==null){
			startScreen = new SplashScreen();
		}
		else{
			startScreen.dispose();
			startScreen = new SplashScreen();
		}
		// The splash switch leaves currentScreen alone, so getCurrentScreen still returns the last
		// game or demo screen, or null before either has been shown.
		setScreen(startScreen);
	}
	
	public void setMainGameScreen(Level level){
		if(mainScreen==null){
			mainScreen = new MainGameScreen(level);
		}
		else{
			mainScreen.dispose();
			mainScreen = new MainGameScreen(level);
		}
		currentScreen=mainScreen;
		setScreen(mainScreen);
	}
	
	public void setDemoScreen(Level level){
		if(demoScreen==null){
			demoScreen = new DemoScreen(level);
		}
		else{
			demoScreen.dispose();
			demoScreen = new DemoScreen(level);
		}
		currentScreen=demoScreen;
		setScreen(demoScreen);
	}
	
	public void onErrorExit(String info){
		requestHandler.trackEvent(
				TrCategory.error.name(),
				"onErrorExit",
				info);
		requestHandler.showMessage(SORRY_THIS_APPLICATION_CAN_T_WORK_ON_YOUR_DEVICE);
		Gdx.app.exit();
	}

	public FollowScreen getCurrentScreen() {
		return currentScreen;
	}
	
}
