/*
 * Exercises the left menu inside a running level of the desktop game. Once per class it opens the
 * first level and then, inside DesktopGame.onGl, saves level two as the current level, sets the
 * music volume to 0.2 and reopens level one. Before each test it waits until the level is playing
 * and clicks the button with empty text to open the menu. The tests check that the open menu hides
 * the touchpad until "<<" is clicked, that the settings slider saves the music volume and applies
 * it to both tracks, and that a locked level cannot be picked while an unlocked one opens.
 */
package ru.tallefen.followglob.ui;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.Textures;
import ru.tallefen.followglob.levels.Level;
import ru.tallefen.followglob.music.GameSounds;
import ru.tallefen.followglob.settings.ActiveRes;
import ru.tallefen.followglob.settings.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LeftMenuTest {

    @BeforeClass
    public static void openLevelOneWithLevelTwoUnlocked() {
        DesktopGame.openFirstLevel();
        DesktopGame.onGl(new Callable<Void>() {
            @Override
            public Void call() {
                // Saving level2's ordinal as the current level number leaves level3 locked, and
                // the level test expects exactly that.
                Storage.saveParam(ActiveRes.currentLevelNumber, Level.level2.ordinal());
                // The settings' music slider starts from a known volume, other than the one the test sets.
                GameSounds.setMusicVolume(0.2f);
                TanksGame.game.setMainGameScreen(Level.level1);
                return null;
            }
        });
    }

    @Before
    public void openMenu() throws Exception {
        DesktopGame.waitUntilPlaying();
        // The menu's button is the TextButton with empty text.
        DesktopGame.click(DesktopGame.find(TextButton.class, ""));
        Thread.sleep(700);
    }

    @Test
    public void openingPausesTheLevelAndBackResumesIt() throws Exception {
        // While the menu is open the touchpad is hidden. Clicking "<<" must show it again.
        assertFalse(Textures.getTouchpad().isVisible());
        DesktopGame.screenshot("menu");
        DesktopGame.click(DesktopGame.find(TextButton.class, "<<"));
        assertTrue(Textures.getTouchpad().isVisible());
    }

    @Test
    public void musicSliderSavesItsVolumeAndAppliesItToTheMusic() throws Exception {
        try {
            DesktopGame.click(DesktopGame.find(TextButton.class, "Settings"));
            Thread.sleep(700);
            DesktopGame.screenshot("settings");
            // The click lands at 80% of the slider's width and halfway up its height, so the saved
            // volume should come out near 0.8, within the 0.05 allowed below.
            DesktopGame.click(DesktopGame.find(Slider.class, null), 0.8f, 0.5f);
            DesktopGame.onGl(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    assertEquals(0.8f, Storage.getMusicVolume(), 0.05f);
                    // Both tracks are read by reflection from GameSounds' static fields. Only one
                    // of them need be playing, but each must carry the saved volume.
                    Music music = track("music"), music2 = track("music2");
                    assertTrue(music.isPlaying() || music2.isPlaying());
                    assertEquals(Storage.getMusicVolume(), music.getVolume(), 0.001f);
                    assertEquals(Storage.getMusicVolume(), music2.getVolume(), 0.001f);
                    return null;
                }
            });
        } finally {
            // Clicking "<<" in finally runs even after a failed assertion, so the tests that
            // follow are not left in the settings view.
            DesktopGame.click(DesktopGame.find(TextButton.class, "<<"));
        }
    }

    @Test
    public void aLockedLevelCannotBePickedAndAnUnlockedOneOpens() throws Exception {
        DesktopGame.click(DesktopGame.find(TextButton.class, "Level"));
        Thread.sleep(700);
        DesktopGame.screenshot("levels");
        Label locked = DesktopGame.find(Label.class, Level.level3.name());
        DesktopGame.click(locked);
        // The locked label must keep a font scale of exactly 1 after the click; with a delta of 0,
        // any change fails.
        assertEquals(1f, locked.getFontScaleX(), 0f);
        DesktopGame.click(DesktopGame.find(Label.class, Level.level1.name()));
        clickGoAndWaitFor(Level.level1);
    }

    private static Music track(String name) throws Exception {
        Field track = GameSounds.class.getDeclaredField(name);
        track.setAccessible(true);
        return (Music) track.get(null);
    }

    /**
     * Clicking "go" counts as done only once a Label showing the level's advice text can be found
     * (find gives null until then).
     */
    private static void clickGoAndWaitFor(final Level level) {
        DesktopGame.click(DesktopGame.find(TextButton.class, "go"));
        DesktopGame.waitFor(level.name(), 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DesktopGame.find(Label.class, level.getAdvice()) != null;
            }
        });
    }
}
