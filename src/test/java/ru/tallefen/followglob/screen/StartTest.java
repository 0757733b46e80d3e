package ru.tallefen.followglob.screen;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import java.util.concurrent.Callable;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.levels.Level;

import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void splashOpensTheDemoWhoseGoOpensLevelOne() throws Exception {
        DesktopGame.start();
        DesktopGame.waitFor("the splash", 20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TanksGame.game.getScreen() instanceof SplashScreen;
            }
        });
        Thread.sleep(450);
        DesktopGame.screenshot("splash");
        DesktopGame.waitFor("the demo", 20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TanksGame.game.getScreen() instanceof DemoScreen;
            }
        });
        Thread.sleep(3000);
        DesktopGame.screenshot("demo");
        DesktopGame.click(DesktopGame.find(TextButton.class, "go"));
        DesktopGame.waitFor("level 1", 20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TanksGame.game.getScreen() instanceof MainGameScreen;
            }
        });
        Thread.sleep(3000);
        DesktopGame.screenshot("level1");
        assertTrue(DesktopGame.requested("event gameplay onGoToLevelScreen"));
        assertTrue(DesktopGame.requested("timing gameplay onGoToLevelScreen" + Level.level1.name()));
    }
}
