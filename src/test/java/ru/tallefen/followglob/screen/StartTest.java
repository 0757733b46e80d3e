/*
 * Drives the whole desktop game from launch. It waits for the splash screen to hold one instance
 * and screenshots it, then waits for the demo screen and screenshots that. It then opens the first
 * level and asserts that DesktopGame.requested holds for an event string and for a timing string
 * built with level one's name.
 */
package ru.tallefen.followglob.screen;

import com.badlogic.gdx.Screen;

import org.junit.Test;

import java.util.concurrent.Callable;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.levels.Level;

import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void theSplashOpensTheDemoWhoseGoTracksAndOpensLevelOne() throws Exception {
        DesktopGame.start();
        DesktopGame.waitFor("the splash model", 20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Screen screen = TanksGame.game.getScreen();
                return screen instanceof SplashScreen && ((SplashScreen) screen).instances.size == 1;
            }
        });
        Thread.sleep(1500);
        DesktopGame.screenshot("splash");
        DesktopGame.waitFor("the demo", 20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TanksGame.game.getScreen() instanceof DemoScreen;
            }
        });
        Thread.sleep(2000);
        DesktopGame.screenshot("demo");
        DesktopGame.openFirstLevel();
        assertTrue(DesktopGame.requested("event gameplay onGoToLevelScreen"));
        // The constant level1 has the name "level1", so the string checked is "timing gameplay
        // onGoToLevelScreenlevel1", with no space before the level.
        assertTrue(DesktopGame.requested("timing gameplay onGoToLevelScreen" + Level.level1.name()));
    }
}
