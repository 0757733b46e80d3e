/*
 * Checks Storage against real libGDX preferences under a headless application. Before each test
 * the "prefs_follow" store is emptied, and then parameters keyed by ActiveRes constants are saved
 * and read back. The cases cover which value types get saved, counters that start at zero when
 * unset, and what unset strings read as.
 */
package ru.tallefen.followglob.settings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StorageTest {

    @BeforeClass
    public static void application() {
        // Creating the headless application sets Gdx.app, which every preferences call here needs;
        // the class needs only one.
        new HeadlessApplication(new ApplicationAdapter() {
        });
    }

    /** Nothing saved yet. */
    @Before
    public void clearPreferences() {
        Gdx.app.getPreferences("prefs_follow").clear();
    }

    @Test
    public void savesBooleansIntegersAndStringsButNoOtherType() {
        Storage.saveParam(ActiveRes.isAdwareRemoved, true);
        Storage.saveParam(ActiveRes.coins, 12);
        Storage.saveParam(ActiveRes.adType, "Tappix");
        Storage.saveParam(ActiveRes.adIndex, 2.5f);
        assertTrue(Storage.getBoolParam(ActiveRes.isAdwareRemoved));
        assertEquals(12, (int) Storage.getIntParam(ActiveRes.coins));
        assertEquals("Tappix", Storage.getStrParam(ActiveRes.adType));
        // The float is looked up in the raw preferences under the constant's name and must be
        // absent.
        assertFalse(Gdx.app.getPreferences("prefs_follow").contains(ActiveRes.adIndex.name()));
    }

    @Test
    public void addingAndSubtractingStartFromZero() {
        Storage.addToIntParam(ActiveRes.coins, 5);
        assertEquals(5, (int) Storage.getIntParam(ActiveRes.coins));
        Storage.subIntParam(ActiveRes.wMineCount, 3);
        // Subtracting from an unset key starts from zero too: 0 - 3 = -3.
        assertEquals(-3, (int) Storage.getIntParam(ActiveRes.wMineCount));
    }

    @Test
    public void unsetStringsAreEmptyButTheAdTypeIsAdMob() {
        assertEquals("AdMob", Storage.getStrParam(ActiveRes.adType));
        // With nothing saved, adType alone reads as "AdMob", while another string key such as
        // isLevelPack1 reads as "".
        assertEquals("", Storage.getStrParam(ActiveRes.isLevelPack1));
    }
}
