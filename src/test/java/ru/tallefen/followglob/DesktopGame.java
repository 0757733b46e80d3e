package ru.tallefen.followglob;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import ru.tallefen.followglob.basic.BaseBulletScene;
import ru.tallefen.followglob.basic.BulletWorld;
import ru.tallefen.followglob.controllers.LevelController;
import ru.tallefen.followglob.desktop.DesktopRequestHandler;
import ru.tallefen.followglob.screen.DemoScreen;
import ru.tallefen.followglob.screen.MainGameScreen;
import ru.tallefen.followglob.utils.Assets;

import static org.junit.Assert.fail;

/**
 * One TanksGame (or one empty window) to a test JVM, on the desktop backend under Xvfb, started as
 * the launcher starts it. A test acts on the game's thread right after a frame is drawn, and clicks
 * through the same input processor that the window feeds.
 */
public final class DesktopGame {
    /**
     * Filled on the game's thread and read on the test's, so every access locks the list itself.
     */
    public static final List<String> requests = new ArrayList<String>();
    /**
     * Tasks queued from test threads, which the game's thread runs after a frame.
     */
    private static final ConcurrentLinkedQueue<FutureTask<?>> afterFrame = new ConcurrentLinkedQueue<FutureTask<?>>();
    /**
     * Guarded by the lock of start(ApplicationListener). Once this is set, later starts of either
     * kind do nothing, so the first caller decides between the game and the empty window for the
     * whole JVM.
     */
    private static boolean started;

    private DesktopGame() {
    }

    /** The launcher's handler, with each request also kept for the test to read. */
    static class RecordingHandler extends DesktopRequestHandler {
        private void record(String request) {
            synchronized (requests) {
                requests.add(request);
            }
        }

        @Override
        public void trackEvent(String category, String action, String label) {
            super.trackEvent(category, action, label);
            // Only the category and action are kept, so a test looks for "event " + category + " "
            // + action.
            record("event " + category + " " + action);
        }

        @Override
        public void trackTiming(String category, Long interval, String name, String label) {
            super.trackTiming(category, interval, name, label);
            record("timing " + category + " " + name);
        }

        @Override
        public void vibro() {
            super.vibro();
            record("vibro");
        }

    }

    /** The game, as the launcher starts it. */
    public static void start() {
        start(new TanksGame(new RecordingHandler()) {
            @Override
            public void render() {
                super.render();
                // This runs on the game's thread after super.render has drawn the frame.
                runAfterFrame();
            }
        });
    }

    /** An empty window, for what needs OpenGL without the game. */
    public static void startGl() {
        start(new ApplicationAdapter() {
            @Override
            public void render() {
                runAfterFrame();
            }
        });
    }

    private static void runAfterFrame() {
        // Only what was asked for before this frame, so that a task asked for now sees the next one.
        for (int n = afterFrame.size(); n > 0; n--) afterFrame.poll().run();
    }

    private static synchronized void start(final ApplicationListener listener) {
        if (started) return;
        started = true;
        // The Lwjgl3Application constructor runs the loop and returns only when the window closes,
        // so it gets a thread of its own.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(1024, 768);
                // At 60 frames a second, a queued task waits about 16.7 ms for its frame.
                config.setForegroundFPS(60);
                new Lwjgl3Application(listener, config);
            }
        }, "game");
        // As a daemon thread, it does not keep the JVM alive once the tests finish.
        thread.setDaemon(true);
        thread.start();
    }

    /** A Bullet world with the ball's and the target's constructors, as a level's scene makes it. */
    public static void newLevelWorld() {
        // The splash screen loads the base models before any level.
        Assets.assetsManager();
        BaseBulletScene.init();
        BaseBulletScene.world = new BulletWorld();
        new LevelController().loadLevel();
    }

    /** A model of one small box a node, each of the given material, the n-th centred at (n, 1, -n). */
    public static Model markers(String... materials) {
        ModelBuilder builder = new ModelBuilder();
        builder.begin();
        for (int n = 0; n < materials.length; n++) {
            // The node ids node0, node1 and so on name the markers in the order of the materials.
            builder.node().id = "node" + n;
            builder.part("part" + n, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal,
                    new Material(materials[n])).box(n, 1, -n, 0.2f, 0.2f, 0.2f);
        }
        return builder.end();
    }

    /** From the start through the splash and the demo to its "go", as a player gets there. */
    public static void openFirstLevel() {
        start();
        waitFor("the demo", 30000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TanksGame.game.getScreen() instanceof DemoScreen;
            }
        });
        click(find(TextButton.class, "go"));
        waitFor("a level", 20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TanksGame.game.getScreen() instanceof MainGameScreen;
            }
        });
    }

    /** Waits out the level's advice: the touchpad shows once the level plays. */
    public static void waitUntilPlaying() {
        waitFor("the level to play", 20000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Textures.getTouchpad().isVisible();
            }
        });
    }

    public static boolean requested(String request) {
        synchronized (requests) {
            return requests.contains(request);
        }
    }

    /** Runs on the game's thread after the next frame is drawn. */
    public static <T> T onGl(Callable<T> action) {
        try {
            // On the game's thread the action runs at once, because queuing it would wait for a
            // frame this thread cannot draw.
            if (Thread.currentThread().getName().equals("game")) return action.call();
            FutureTask<T> task = new FutureTask<T>(action);
            afterFrame.add(task);
            // Waits up to 60 s. A timeout, or an exception thrown by the action, comes back as an
            // AssertionError.
            return task.get(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void onGl(final Runnable action) {
        onGl(new Callable<Void>() {
            @Override
            public Void call() {
                action.run();
                return null;
            }
        });
    }

    public static void waitFor(String what, long timeoutMs, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // The condition is checked on the game's thread about every 100 ms. The timeout is
            // wall-clock time, so slow frames count against it.
            if (onGl(condition)) return;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static Stage stage() {
        // This works only while the current screen is a BaseBulletScene; any other screen gives a
        // ClassCastException.
        return ((BaseBulletScene) TanksGame.game.getCurrentScreen()).staticStage;
    }

    /** The first actor of the type on the stage whose text (if it has one) is the given one. */
    public static <T extends Actor> T find(final Class<T> type, final String text) {
        return onGl(new Callable<T>() {
            @Override
            public T call() {
                return find(stage().getRoot(), type, text);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Actor> T find(Group group, Class<T> type, String text) {
        for (Actor actor : group.getChildren()) {
            // A hidden actor is skipped together with everything under it.
            if (!actor.isVisible()) continue;
            // String.valueOf turns an actor without text into "null". A null text matches any
            // actor of the type.
            if (type.isInstance(actor) && (text == null || String.valueOf(textOf(actor)).equals(text)) && onTop(actor))
                return (T) actor;
            if (actor instanceof Group) {
                T found = find((Group) actor, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the actor's centre is on the screen and a touch there reaches it or nothing else. */
    private static boolean onTop(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // The topmost touchable actor at the centre. Null means nothing there takes touches.
        Actor hit = actor.getStage().hit(centre.x, centre.y, true);
        // The hit must be the actor itself or one of its descendants, such as a button's label.
        return centre.x >= 0 && centre.y >= 0 && centre.x < Gdx.graphics.getWidth() && centre.y < Gdx.graphics.getHeight()
                && (hit == null || actor.isAscendantOf(hit));
    }

    private static CharSequence textOf(Actor actor) {
        if (actor instanceof TextButton) return ((TextButton) actor).getText();
        if (actor instanceof Label) return ((Label) actor).getText();
        return null;
    }

    /** Presses at the actor's point (relX, relY in 0..1 of its size) and releases there, unless the press is held. */
    public static void press(final Actor actor, final float relX, final float relY, final boolean held) {
        onGl(new Callable<Void>() {
            @Override
            public Void call() {
                Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() * relX, actor.getHeight() * relY));
                int x = (int) p.x;
                // Stage y grows upward, while input y counts down from the top row: on a 768-pixel
                // window, stage y 0 becomes input y 767.
                int y = Gdx.graphics.getHeight() - 1 - (int) p.y;
                // The touch goes to the same processor that the window's touches reach.
                Gdx.input.getInputProcessor().touchDown(x, y, 0, Input.Buttons.LEFT);
                // A held press stays down on pointer 0 until the test releases it.
                if (!held) Gdx.input.getInputProcessor().touchUp(x, y, 0, Input.Buttons.LEFT);
                return null;
            }
        });
    }

    public static void click(Actor actor, float relX, float relY) {
        press(actor, relX, relY, false);
    }

    public static void click(Actor actor) {
        click(actor, 0.5f, 0.5f);
    }

    public static void screenshot(final String name) {
        onGl(new Callable<Void>() {
            @Override
            public Void call() {
                // The back buffer can be larger than the logical size on scaled displays.
                int w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
                Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, w, h);
                // Every fourth byte of the RGBA8888 read-back is alpha. Setting it to 255 keeps
                // the PNG opaque whatever alpha the frame buffer held.
                for (int i = 3; i < w * h * 4; i += 4) pixmap.getPixels().put(i, (byte) 255);
                // The final true flips the rows, since the frame buffer is read bottom row first.
                PixmapIO.writePNG(Gdx.files.absolute("target/screenshots/" + name + ".png"), pixmap, Deflater.DEFAULT_COMPRESSION, true);
                pixmap.dispose();
                return null;
            }
        });
    }
}
