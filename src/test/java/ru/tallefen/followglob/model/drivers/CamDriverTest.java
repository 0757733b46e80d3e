/*
 * Checks how CamDriver places the camera around a ball: the four sides it turns between, the
 * bounds of its vertical zoom, and how a shake ends. The ball is built once on the GL thread from
 * a single player marker. Each test gets a fresh driver that is already following the ball, so
 * every test starts from the front side.
 */
package ru.tallefen.followglob.model.drivers;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;

import ru.tallefen.followglob.DesktopGame;
import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.model.tank.Player;

import static org.junit.Assert.assertEquals;

public class CamDriverTest {
    /**
     * Static and built once for the class, so it is shared by all the tests.
     */
    private static Player player;
    private final PerspectiveCamera camera = new PerspectiveCamera(67, 4, 3);
    private CamDriver driver;

    @BeforeClass
    public static void ballOnItsMarker() {
        DesktopGame.startGl();
        DesktopGame.onGl(new Runnable() {
            @Override
            public void run() {
                DesktopGame.newLevelWorld();
                player = new Player(DesktopGame.markers("player").nodes.first());
            }
        });
        // The game with no screen yet.
        TanksGame.game = new TanksGame(null);
    }

    @Before
    public void followingTheBall() {
        // Built and switched to following before every test, so camPos and zoom start from their
        // defaults each time.
        driver = new CamDriver(player, camera, Arrays.asList(new Vector3(-6, 2, -6), new Vector3(6, 7, -6),
                new Vector3(6, 5, 6), new Vector3(-6, 3, 6)), 20, new Vector3());
        driver.follow();
    }

    private void assertCameraOffset(float dx, float dy, float dz) {
        // The ball is taken to be at (0, 1, 0), so subtracting it gives the camera's offset from
        // the ball, with 0.11 of slack on each axis.
        Vector3 offset = camera.position.cpy().sub(0, 1, 0);
        assertEquals(dx, offset.x, 0.11f);
        assertEquals(dy, offset.y, 0.11f);
        assertEquals(dz, offset.z, 0.11f);
    }

    @Test
    public void turnsGoRoundTheFourSidesBothWays() {
        // From front, each left turn goes to left, back, right and then front again, so four turns
        // return to the start.
        CamDriver.CamPos[] left = {CamDriver.CamPos.left, CamDriver.CamPos.back, CamDriver.CamPos.right, CamDriver.CamPos.front};
        for (CamDriver.CamPos side : left) {
            driver.rotateToLeft();
            assertEquals(side, driver.camPos);
        }
        // Seen from the front, the camera sits 8 above the ball and 3 along z. One more left turn
        // moves it to 3 along -x.
        assertCameraOffset(0, 8, 3);
        driver.rotateToLeft();
        assertCameraOffset(-3, 8, 0);
        // Right turns go the other way round, so four of them starting from left come back to
        // left.
        CamDriver.CamPos[] right = {CamDriver.CamPos.front, CamDriver.CamPos.right, CamDriver.CamPos.back, CamDriver.CamPos.left};
        for (CamDriver.CamPos side : right) {
            driver.rotateToRight();
            assertEquals(side, driver.camPos);
        }
        assertCameraOffset(-3, 8, 0);
    }

    @Test
    public void zoomStaysBetweenItsBounds() {
        // 300 steps are enough to reach each bound. The y offset is held at YZOOM_MAX or
        // YZOOM_MIN, while x and z stay at the front offset.
        for (int i = 0; i < 300; i++) driver.setYZoom(1);
        assertCameraOffset(0, CamDriver.YZOOM_MAX, 3);
        for (int i = 0; i < 300; i++) driver.setYZoom(-1);
        assertCameraOffset(0, CamDriver.YZOOM_MIN, 3);
    }

    @Test
    public void aShakeReturnsToTheStateBeforeIt() {
        driver.shake();
        assertEquals(CamDriver.CameraState.shake, driver.state);
        // Two steps adding up to 0.25 s end the shake and restore the following state the driver
        // had before it.
        driver.act(0.1f);
        driver.act(0.15f);
        assertEquals(CamDriver.CameraState.followFromTop, driver.state);
        // A driver with no ball that was never told to follow is in pointMove, and a single shake
        // returns it there.
        CamDriver circling = new CamDriver(null, camera, Arrays.asList(new Vector3(-3, 3, -3), new Vector3(3, 4, -3),
                new Vector3(3, 5, 3), new Vector3(-3, 4, 3)), 20, new Vector3());
        circling.shake();
        circling.act(0.25f);
        assertEquals(CamDriver.CameraState.pointMove, circling.state);
        // Shaken while shaking, a game screen goes back to following the ball.
        circling.shake();
        circling.shake();
        circling.act(0.25f);
        assertEquals(CamDriver.CameraState.followFromTop, circling.state);
    }
}
