/*
 * Holds game-wide assets in static fields created on first use: an AssetManager preloaded
 * synchronously with three OBJ models, an ObjLoader, and a localized string bundle. Level models
 * go through the same manager, which unloads, queues and then blocks until each one is loaded.
 */
package ru.tallefen.followglob.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

import ru.tallefen.followglob.levels.Level;
import ru.tallefen.followglob.levels.MultiplayerLevel;

public class Assets {

    private static AssetManager assets;
    private static I18NBundle myBundle;

    private static ObjLoader objLoader;

    public static AssetManager assetsManager(){
        if(assets == null){
            loadAssets();
        }
        return assets;
    }
    public static ObjLoader getObjLoader(){
        if(objLoader == null){
            objLoader = new ObjLoader();
        }
        return objLoader;
    }

    /**
     * If the path is already loaded it is unloaded before being queued again; finishLoadingAsset
     * then blocks until that path is loaded, so the model can be fetched right after.
     */
    public static void reloadModelByLevel(MultiplayerLevel level){
        if(assetsManager().isLoaded(level.getLevelObjModelPath())) {
            assetsManager().unload(level.getLevelObjModelPath());
        }
        assetsManager().load(level.getLevelObjModelPath(), Model.class);
        assetsManager().finishLoadingAsset(level.getLevelObjModelPath());
    }

    /**
     * Same steps as the MultiplayerLevel overload.
     */
    public static void reloadModelByLevel(Level level){
        if(assetsManager().isLoaded(level.getLevelObjModelPath())) {
            assetsManager().unload(level.getLevelObjModelPath());
        }
        assetsManager().load(level.getLevelObjModelPath(), Model.class);
        assetsManager().finishLoadingAsset(level.getLevelObjModelPath());
    }

    private static void loadAssets() {
        assets = new AssetManager();

        assets.load("data/models/splash.obj", Model.class);
        assets.load("data/models/kolobok.obj", Model.class);
        assets.load("data/models/target.obj", Model.class);

        assets.finishLoading();
    }

    /**
     * The locale is read only on the first call, so the bundle keeps that locale for the rest of
     * the run.
     */
    public static I18NBundle bdl() {
        if (myBundle == null) {
            FileHandle baseFileHandle = Gdx.files.internal("i18n/gameBundle");
            Locale locale = Locale.getDefault();
            myBundle = I18NBundle.createBundle(baseFileHandle, locale);
        }
        return myBundle;
    }


    /**
     * Writes one frame per line, each ending in a newline; it leaves out the exception's message
     * and its causes.
     */
    public static String stackTraceToString(Throwable e) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : e.getStackTrace()) {
            sb.append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Reads the field directly, so assetsManager() must have been called before, or assets is
     * still null.
     */
    public static Model loadPlayerModel() {
        return assets.get("data/models/kolobok.obj");
    }

    public static Model loadTargetModel() {
        return assets.get("data/models/target.obj");
    }
}
