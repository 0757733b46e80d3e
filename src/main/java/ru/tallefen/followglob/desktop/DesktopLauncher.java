package ru.tallefen.followglob.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import ru.tallefen.followglob.TanksGame;

/**
 * Starts the game on libGDX's desktop backend, with the platform requests logged by
 * {@link DesktopRequestHandler}.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Follow the light");
        config.setWindowedMode(1024, 768);
        // The desktop handler stands in for the Android activity's services. The 1024 by 768
        // window matches the one the tests open.
        new Lwjgl3Application(new TanksGame(new DesktopRequestHandler()), config);
    }
}
