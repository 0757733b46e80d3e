/*
 * Checks the order of the Level enum and how it keeps scores. A headless application is started
 * once so that Gdx.app and its preferences exist. The preferences are then cleared, so scores
 * saved by earlier runs cannot change the outcome.
 */
package ru.tallefen.followglob.levels;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LevelTest {

    @BeforeClass
    public static void application() {
        new HeadlessApplication(new ApplicationAdapter() {
        });
        Gdx.app.getPreferences("prefs_follow").clear();
    }

    @Test
    public void nextGoesThroughTheFiveLevelsAndWrapsWithoutTheDemo() {
        Level level = Level.level1;
        // Five calls to next from level1 pass through level2 to level5 and come back to level1,
        // never landing on demo. Only level5 may report isLast on the way.
        for (int i = 0; i < 5; i++) {
            assertFalse(level.isLast() && level != Level.level5);
            level = level.next();
            assertTrue(level != Level.demo);
        }
        assertEquals(Level.level1, level);
        assertEquals(Level.level1, Level.demo.next());
        // A multiplayer level's next returns that same level.
        assertEquals(MultiplayerLevel.level1, MultiplayerLevel.level1.next());
        assertTrue(Level.level5.isLast());
        assertFalse(Level.demo.isLast());
    }

    @Test
    public void theLowestScoreIsKept() {
        // After 40, the higher 55 is ignored, while 12 is lower and replaces 40.
        Level.level3.setScore(40);
        Level.level3.setScore(55);
        assertEquals(40, (int) Level.level3.getScore());
        Level.level3.setScore(12);
        assertEquals(12, (int) Level.level3.getScore());
    }
}
