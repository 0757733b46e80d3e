/*
 * Persists settings and game counters in a single libGDX Preferences store that is opened on first
 * access and then cached. The volume methods use fixed string keys, while the generic parameter
 * methods key by an ActiveRes constant's name, so those enum names are the stored keys. Every
 * write method flushes at once, so each call is saved on its own. Reads fall back to defaults when
 * a key is absent.
 */
package ru.tallefen.followglob.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Storage {
    private static final String PREFS_NAME = "prefs_follow";
    private static final String SOUND_VOLUME = "soundVolume";
    public static final float DEFAULT_VAL = 0.5f;
    public static final float DEFAULT_MUSIC_VAL = 0.2f;
    public static final String MUSIC_VOLUME = "musicVolume";
    public static final int DEFAULT_COINS = 0;
    /**
     * Null until getPrefs first runs; after that it is the one shared store for all methods here.
     */
    private static Preferences prefs;
    /**
     * These two flags live only in memory and are never written to the preferences.
     */
    public static boolean isAdWareShowing = false;
    public static boolean isPurchaseActivated=false;


    /**
     * Needs a running libGDX application, because Gdx.app is read on the first call.
     */
    private static Preferences getPrefs() {
        if (prefs == null) {
            prefs = Gdx.app.getPreferences(PREFS_NAME);
        }

        return prefs;
    }

    public static float getSoundVolume() {
        return getPrefs().getFloat(SOUND_VOLUME, DEFAULT_VAL);
    }

    public static void setSoundVolume(float volume) {
        getPrefs().putFloat(SOUND_VOLUME, volume);
        getPrefs().flush();
    }

    public static float getMusicVolume() {
        return getPrefs().getFloat(MUSIC_VOLUME, DEFAULT_MUSIC_VAL);
    }

    public static void setMusicVolume(float volume) {
        getPrefs().putFloat(MUSIC_VOLUME, volume);
        getPrefs().flush();
    }

    /**
     * Only Boolean, Integer and String values are stored; null or any other type, such as a Float,
     * writes nothing, but the flush still runs.
     */
    public static <T> void saveParam(final ActiveRes activeResource, final T storingParam) {
        if (storingParam instanceof Boolean) {
            getPrefs().putBoolean(activeResource.name(), (Boolean) storingParam);
        }
        if (storingParam instanceof Integer) {
            getPrefs().putInteger(activeResource.name(), (Integer) storingParam);
        }
        if (storingParam instanceof String) {
            getPrefs().putString(activeResource.name(), (String) storingParam);
        }
        getPrefs().flush();
    }

    /**
     * Read-modify-write: an absent key reads as 0, so adding 5 to unsaved coins stores 5; the sum
     * wraps on int overflow.
     */
    public static void addToIntParam(final ActiveRes activeResource, final Integer addValue) {
        getPrefs().putInteger(activeResource.name(), getIntParam(activeResource) + addValue);
        getPrefs().flush();
    }

    /**
     * There is no lower bound: 3 coins minus 5 stores -2.
     */
    public static void subIntParam(final ActiveRes activeResource, final Integer subValue) {
        getPrefs().putInteger(activeResource.name(), getIntParam(activeResource) - subValue);
        getPrefs().flush();
    }

    /**
     * An absent key reads as false.
     */
    public static Boolean getBoolParam(final ActiveRes activeResource) {
        return getPrefs().getBoolean(activeResource.name(), false);
    }

    /**
     * Every branch falls back to 0 (DEFAULT_COINS is 0), so any absent int key reads 0.
     */
    public static Integer getIntParam(final ActiveRes activeResource) {
        return activeResource.equals(ActiveRes.coins) ?
                getPrefs().getInteger(activeResource.name(), DEFAULT_COINS) : activeResource.equals(ActiveRes.currentLevelNumber) ?
                getPrefs().getInteger(activeResource.name(), 0) : getPrefs().getInteger(activeResource.name(), 0);
    }

    /**
     * An absent adType reads "AdMob"; every other absent key falls back to an empty string.
     */
    public static String getStrParam(final ActiveRes activeResource) {
        return activeResource.equals(ActiveRes.adType) ?
                getPrefs().getString(activeResource.name(), "AdMob") : getPrefs().getString(activeResource.name(), "");
    }
}
