package ru.tallefen.followglob;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;

/**
 * The game's 2D resources, each loaded on first use and kept for the life of the application:
 * the atlas that the skins draw from, the comic font, the UI and main skins and the touchpad.
 */
public class Textures {
    private static TextureAtlas atlas;
    private static BitmapFont fontComic;
    private static Skin uiSkin;
    private static Skin mainSkin;
    private static Touchpad touchpad;

    /**
     * Loading the atlas creates textures, so the first call has to come from the rendering thread,
     * where the GL context is current.
     */
    public static TextureAtlas getAtlas() {
        if (atlas == null) atlas = new TextureAtlas(Gdx.files.internal("data/ui/ui.atlas"));
        return atlas;
    }

    /**
     * libGDX's own font stands in for the comic one.
     */
    public static BitmapFont getFontComic() {
        if (fontComic == null) fontComic = new BitmapFont();
        return fontComic;
    }

    public static Skin getUiSkin() {
        if (uiSkin == null) uiSkin = loadSkin("data/ui/uiskin.json");
        return uiSkin;
    }

    public static Skin getMainSkin() {
        if (mainSkin == null) mainSkin = loadSkin("data/ui/mainskin.json");
        return mainSkin;
    }

    private static Skin loadSkin(String path) {
        // Both skins take their regions from the one atlas, so its textures are loaded only once.
        Skin skin = new Skin(getAtlas());
        // The skin files name the font "comic".
        skin.add("comic", getFontComic());
        // The font is added before load, so that the skin file's references to "comic" can be
        // resolved.
        skin.load(Gdx.files.internal(path));
        return skin;
    }

    /**
     * One touchpad for every level, a third of the screen's height, in the bottom-left corner.
     */
    public static Touchpad getTouchpad() {
        if (touchpad == null) {
            // On a 768-pixel window the pad is 256 pixels square, with a dead zone of 256/20 =
            // 12.8 pixels, and it sits 32 pixels in from the left and bottom edges.
            float size = Gdx.graphics.getHeight() / 3f;
            touchpad = new Touchpad(size / 20, getUiSkin());
            touchpad.setBounds(size / 8, size / 8, size, size);
        }
        return touchpad;
    }
}
