/*
 * Base 3D scene that loads the Bullet physics library once, then sets up lighting, model batches,
 * a physics world, a camera and a 2D overlay stage in create. Each render call optionally steps
 * the world, clears the screen, draws the level model, particles and physics bodies, and finally
 * the overlay stage on top. The world, the models and the constraints live in static fields shared
 * by every instance, so dispose removes constraints from the world before disposing it and then
 * releases models and batches.
 */
package ru.tallefen.followglob.basic;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;
import com.badlogic.gdx.graphics.g3d.utils.DepthShaderProvider;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.Bullet;
import com.badlogic.gdx.physics.bullet.dynamics.btDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btTypedConstraint;
import com.badlogic.gdx.physics.bullet.linearmath.LinearMath;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import ru.tallefen.followglob.controllers.LevelController;
import ru.tallefen.followglob.controllers.ParticleEffectsController;

public class BaseBulletScene extends BulletTest {
    /**
     * Static, so it is replaced on each create and set to null by dispose; any code reading it
     * must run between the two.
     */
    public static BulletWorld world;
    public static boolean shadows = false;
    /**
     * Guards init so the native Bullet library is loaded only once per process.
     */
    private static boolean initialized = false;
    // for lib load with some custom path
    private static final String customDesktopLib = null;
    public ModelBatch modelBatch;
    public ModelBatch shadowBatch;
    public DirectionalLight light;
    public Environment environment;
    public LevelController levelConroller;
    protected SpriteBatch spriteBatch;
    public Stage staticStage;
    public ParticleEffectsController particleEffectsController;
    public static ModelBuilder modelBuilder = new ModelBuilder();
    /**
     * Models built in create are added here and disposed together in dispose.
     */
    public static Array<Disposable> disposables = new Array<Disposable>();
    /**
     * Constraints listed here are removed from the dynamics world and disposed before the world
     * itself is disposed.
     */
    public static Array<btTypedConstraint> constraints = new Array<btTypedConstraint>();

    /**
     * Remembered so render can reapply a nonzero debug mode every frame.
     */
    private int debugMode = 0;

    public static void init() {
        if (!initialized) {
            // With customDesktopLib fixed at null this condition is false, so Bullet.init runs on
            // every platform.
            if (Gdx.app.getType() == Application.ApplicationType.Desktop && customDesktopLib != null) {
                System.load(customDesktopLib);
            } else {
                Bullet.init();
            }
            Gdx.app.log("Bullet", "Version = " + LinearMath.btGetVersion());
            initialized = true;
        }
    }

    public BulletWorld createWorld() {
        return new BulletWorld();
    }

    @Override
    public void create() {
        // Must run before any Bullet object is made, since the constructors registered below
        // create btBoxShape instances.
        init();

        environment = new Environment();
        // Black ambient light means surfaces get no light beyond what other lights in the
        // environment add.
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.0f, 0.0f, 0.0f, 1f));

        if (shadows)
            environment.shadowMap = (DirectionalShadowLight) light;

        // Depth-only batch used for the shadow-map pass in renderWorld.
        shadowBatch = new ModelBatch(new DepthShaderProvider());
        modelBatch = new ModelBatch();
        world = createWorld();
        // The world writes physics timing into the shared counter, which render reads for its load
        // percentage.
        world.performanceCounter = performanceCounter;
        float vw = Gdx.graphics.getWidth();
        float vh = Gdx.graphics.getHeight();

        // The shorter side of the viewport is fixed at 3 units and the longer one scales by aspect
        // ratio, e.g. 1920x1080 gives 5.33 by 3 and 1080x1920 gives 3 by 5.33.
        if(vw>vh) {
            camera = new PerspectiveCamera(67, 3f * vw / vh, 3f);
        }else{
            camera = new PerspectiveCamera(67, 3f, 3f * vh / vw);
        }
        camera.position.set(0f, 10f, 5f);
        camera.far = 8400f;
        camera.lookAt(0, 0, 0);
        camera.update();

        // A flat 40 by 40 quad in the XZ plane at y=0 with an upward normal, used as the ground.
        Model model = modelBuilder.createRect(20f, 0f, -20f, -20f, 0f, -20f, -20f, 0f, 20f,
                20f, 0f, 20f, 0, 1, 0, new Material(ColorAttribute.createDiffuse(Color.WHITE),
                        ColorAttribute.createSpecular(Color.WHITE), FloatAttribute.createShininess(16f)),
                Usage.Position | Usage.Normal);
        disposables.add(model);

        Model boxModel = modelBuilder.createBox(0.1f, 0.1f, 0.1f, new Material(ColorAttribute.createDiffuse(Color.WHITE),
                ColorAttribute.createSpecular(Color.WHITE), FloatAttribute.createShininess(64f)), Usage.Position | Usage.Normal);
        disposables.add(boxModel);

        // Mass 0 makes static bodies and 1.2 a dynamic one; with no size given, each shape is
        // taken from the model's bounds, so the ground becomes a box with half extents 20, 0, 20
        // and each box one with half extents 0.05.
        world.addConstructor("ground", new BulletConstructor(model, 0f));
        world.addConstructor("box", new BulletConstructor(boxModel, 1.2f));
        world.addConstructor("staticbox", new BulletConstructor(boxModel, 0f));

        levelConroller = new LevelController();
        particleEffectsController = new ParticleEffectsController(camera, environment);

        spriteBatch = new SpriteBatch();
        Viewport viewport = new ScreenViewport();
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        staticStage = new Stage(viewport, spriteBatch);
        // The batch first copies the stage camera's matrix, then its own projection is reset to a
        // pixel-space orthographic view from (0,0) to screen width and height.
        spriteBatch.setProjectionMatrix(staticStage.getCamera().combined);
        spriteBatch.getProjectionMatrix().setToOrtho2D(0.0f, 0.0f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        staticStage.getCamera().update();

    }

    @Override
    public void dispose() {
        for (btTypedConstraint t : constraints) {
            ((btDynamicsWorld) world.collisionWorld).removeConstraint(t);
            t.dispose();
        }
        constraints.clear();

        if (world != null)
            world.dispose();
        world = null;

        for (Disposable d : disposables)
            d.dispose();
        disposables.clear();

        if (modelBatch != null) modelBatch.dispose();
        modelBatch = null;
        if (shadowBatch != null) shadowBatch.dispose();
        shadowBatch = null;
        if (shadows)
            ((DirectionalShadowLight) light).dispose();
        light = null;

        // These three are disposed without null checks, so dispose expects create to have run.
        particleEffectsController.dispose();
        staticStage.dispose();
        spriteBatch.dispose();

        super.dispose();
    }

    @Override
    public void render() {
        render(true);
    }

    /**
     * Passing false skips the physics step but still draws the current state; the 2D stage is
     * drawn last so it sits over the 3D scene.
     */
    public void render(boolean render) {
        fpsCounter.put(Gdx.graphics.getFramesPerSecond());
        if (render) update();

        beginRender(true);

        if (levelConroller.space != null) {
            modelBatch.begin(camera);
            modelBatch.render(levelConroller.space, environment);
            modelBatch.end();
        }

        renderParticleEffects();

        renderWorld();

        // The stored debug mode is reapplied each frame while depth testing is off, then depth
        // testing is turned back on for the stage.
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        if (debugMode != 0) world.setDebugMode(debugMode);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);

        performance.setLength(0);
        // Load is a fraction turned into a whole percentage, e.g. 0.256 becomes 25%.
        performance.append("FPS: ").append(fpsCounter.value).append(", Bullet: ").append((int) (performanceCounter.load.value * 100f)).append("%");

        particleEffectsController.act(Gdx.graphics.getDeltaTime());

        staticStage.act(Gdx.graphics.getDeltaTime());
        staticStage.draw();
    }

    private void renderParticleEffects() {

        // The particle system is stepped and drawn before being handed to the model batch.
        particleEffectsController.particleSystem.update();
        particleEffectsController.particleSystem.begin();
        particleEffectsController.particleSystem.draw();
        particleEffectsController.particleSystem.end();

        modelBatch.render(particleEffectsController.particleSystem);
    }

    protected void beginRender(boolean lighting) {
        Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Clears to fully transparent black and resets the viewport to the whole screen before any
        // drawing.
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        camera.update();
    }

    protected void renderWorld() {
        // When shadows are on, the world is first drawn into the light's depth map from the
        // light's camera, then drawn normally with the environment.
        if (shadows) {
            ((DirectionalShadowLight) light).begin(Vector3.Zero, camera.direction);
            shadowBatch.begin(((DirectionalShadowLight) light).getCamera());
            world.render(shadowBatch, null);
            shadowBatch.end();
            ((DirectionalShadowLight) light).end();
        }
        modelBatch.begin(camera);
        world.render(modelBatch, environment);
        modelBatch.end();
    }

    public void update() {
        world.update();
    }

    /**
     * Shared scratch vectors for subclasses, kept static to avoid per-call allocation.
     */
    protected static final Vector3 tmpV1 = new Vector3();
    protected static final Vector3 tmpV2 = new Vector3();

    /**
     * The overloads chain with defaults of impulse 10 and id "bird"; the last one computes the
     * camera pick ray for the screen point and returns null.
     */
    public BulletEntity shoot(float x, float y) {
        return shoot(x, y, 10f);
    }

    public BulletEntity shoot(float x, float y, float impulse) {
        return shoot("bird", x, y, impulse);
    }

    public BulletEntity shoot(String id, float x, float y, float impulse) {
        camera.getPickRay(x, y);
        return null;
    }

    public void setDebugMode(int mode) {
        world.setDebugMode(debugMode = mode);
    }

    /**
     * Cycles three states: debug drawing off, then debug mode 1 with meshes, then meshes hidden,
     * then meshes restored with debug off.
     */
    public void toggleDebugMode() {
        if (world.getDebugMode() == 0)
            setDebugMode(1);
        else if (world.renderMeshes)
            world.renderMeshes = false;
        else {
            world.renderMeshes = true;
            setDebugMode(0);
        }
    }

    @Override
    public boolean longPress(float x, float y) {
        // Returning true marks every long press as handled.
        return true;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        shoot(x, y);
        // Returning false leaves the tap unconsumed for other listeners.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        boolean retVal;
        // ENTER toggles debug drawing and is consumed; every other key goes to the superclass.
        if (keycode == Input.Keys.ENTER) {
            toggleDebugMode();
            retVal = true;
        } else
            retVal = super.keyUp(keycode);
        return retVal;
    }
}
