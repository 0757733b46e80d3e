/*
 * Runs the Android activity under Robolectric and checks what it does with the platform. The tests
 * cover the analytics hits it sends, its full-screen layout, which ad banner it builds from the
 * saved ad type, and how showing and hiding reach that banner. They also check toasts, vibration
 * and the ad type fetched from a local HTTP server. Each test starts with ads off and Storage's
 * cached preferences cleared.
 */
package ru.tallefen.followglob.activities;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.appjolt.winback.Winback;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.banner.Banner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;

import ru.tallefen.followglob.ads.SharedValueServiceClientTask;
import ru.tallefen.followglob.settings.ActiveRes;
import ru.tallefen.followglob.settings.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdMobAndroidTest.ShadowAndroidGraphics.class)
public class AdMobAndroidTest {

    /** Robolectric has no EGL to ask for OpenGL ES 2.0. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        /**
         * Reporting OpenGL ES 2.0 support lets the game's graphics start without a real EGL
         * context.
         */
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    @Before
    public void adsOffAndNoSavedSettings() throws Exception {
        Storage.isAdWareShowing = false;
        // prefs is read and set by reflection because it is private; setting it with a null target
        // works only because it is static.
        Field prefs = Storage.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    private static AdMobAndroid startWithAds(String savedAdType) {
        if (savedAdType != null) {
            Context context = org.robolectric.RuntimeEnvironment.getApplication();
            // The ad type is written under the adType key of the "prefs_follow" preferences before
            // the activity is built, so it is already there when setup runs.
            context.getSharedPreferences("prefs_follow", Context.MODE_PRIVATE).edit()
                    .putString(ActiveRes.adType.name(), savedAdType).commit();
        }
        Storage.isAdWareShowing = true;
        // setup() drives the activity through its start-up lifecycle.
        return Robolectric.buildActivity(AdMobAndroid.class).setup().get();
    }

    private static RelativeLayout layout(AdMobAndroid activity) {
        // The content view's first child is the layout that holds the game view at index 0 and,
        // with ads on, the banner at index 1.
        return (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Tracker tracker(AdMobAndroid activity) {
        return ((GoogleAnalyticsApp) activity.getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
    }

    private static void idle() {
        // Runs the main looper's queued work, such as UI changes posted from showAds or hideAds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startTracksTheScreenGoesFullScreenShowsTheGameAndSetsUpWinback() {
        AdMobAndroid activity = Robolectric.buildActivity(AdMobAndroid.class).setup().get();
        // The first hit the tracker sends is expected to be the screen view.
        Map<String, String> hit = tracker(activity).getSentHits().get(0);
        assertEquals("screenview", hit.get("&t"));
        assertEquals("FollowScreen", hit.get("&cd"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // With ads off, the layout holds the game view alone.
        assertEquals(1, layout(activity).getChildCount());
        assertTrue(layout(activity).getChildAt(0) instanceof GLSurfaceView20);
        assertTrue(Winback.isInitialized());
    }

    @Test
    public void theSavedAdTypeChoosesTheBannerThatStartsHiddenAndTheGameShowsAndHides() {
        AdMobAndroid admob = startWithAds(null);
        View admobBanner = layout(admob).getChildAt(1);
        // With nothing saved, the plain AdView is expected; PublisherAdView extends AdView, so it
        // has to be ruled out by name.
        assertTrue(admobBanner instanceof AdView && !(admobBanner instanceof PublisherAdView));
        assertAnAdLoadsWhenShown(admob, "AdMobOnLoaded");
        AdMobAndroid tappix = startWithAds("Tappix");
        assertTrue(layout(tappix).getChildAt(1) instanceof PublisherAdView);
        assertAnAdLoadsWhenShown(tappix, "TappixOnLoaded");
        AdMobAndroid activity = startWithAds("StartApp");
        View banner = layout(activity).getChildAt(1);
        assertTrue(banner instanceof Banner);
        // The banner starts gone and becomes visible only after showAds and a run of the looper.
        assertEquals(View.GONE, banner.getVisibility());
        activity.showAds();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.hideAds();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    private static void assertAnAdLoadsWhenShown(AdMobAndroid activity, String loadedEvent) {
        activity.showAds();
        idle();
        int loaded = 0;
        for (Map<String, String> hit : tracker(activity).getSentHits()) {
            // Counts the hits whose event action is the given one: exactly one loaded event should
            // follow a show.
            if (loadedEvent.equals(hit.get("&ea"))) loaded++;
        }
        assertEquals(1, loaded);
        assertEquals(View.VISIBLE, layout(activity).getChildAt(1).getVisibility());
    }

    @Test
    public void eventsAndTimingsReachTheTracker() {
        AdMobAndroid activity = Robolectric.buildActivity(AdMobAndroid.class).setup().get();
        activity.trackEvent("gameplay", "onFollowWinlevel1", "label");
        activity.trackTiming("gameplay", 1500L, "onFollowWinlevel1", "");
        int sent = tracker(activity).getSentHits().size();
        // The event and the timing are the last two hits, in the order they were sent.
        Map<String, String> event = tracker(activity).getSentHits().get(sent - 2);
        assertEquals("event", event.get("&t"));
        assertEquals("gameplay", event.get("&ec"));
        assertEquals("onFollowWinlevel1", event.get("&ea"));
        assertEquals("label", event.get("&el"));
        Map<String, String> timing = tracker(activity).getSentHits().get(sent - 1);
        assertEquals("timing", timing.get("&t"));
        assertEquals("1500", timing.get("&utt"));
        assertEquals("onFollowWinlevel1", timing.get("&utv"));
    }

    @Test
    public void messagesShowAsToastsAndVibroVibratesFor300Ms() {
        AdMobAndroid activity = Robolectric.buildActivity(AdMobAndroid.class).setup().get();
        activity.showMessage("Sorry.");
        idle();
        assertEquals("Sorry.", ShadowToast.getTextOfLatestToast());
        activity.vibro();
        // Robolectric's vibrator shadow records how long the last vibration was.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void withAdsOnTheSharedValueServiceSetsTheAdType() throws Exception {
        final String[] query = new String[1];
        // Port 0 lets the system choose a free port, which is read back below to build the service
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/shared", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                query[0] = exchange.getRequestURI().getRawQuery();
                // The client keeps only the first line of the reply, trimmed, so the newline is
                // dropped.
                byte[] body = "Tappix\n".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty(SharedValueServiceClientTask.SERVICE_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/shared");
        try {
            startWithAds(null);
            // AsyncTask saves its result on the main thread, so the looper is idled between waits:
            // up to 100 rounds of 50 ms, about 5 s.
            for (int i = 0; i < 100 && !"Tappix".equals(Storage.getStrParam(ActiveRes.adType)); i++) {
                Thread.sleep(50);
                idle();
            }
        } finally {
            // Cleared in finally so later tests see no URL and their tasks ask nothing.
            System.clearProperty(SharedValueServiceClientTask.SERVICE_URL_PROPERTY);
            server.stop(0);
        }
        assertEquals("Tappix", Storage.getStrParam(ActiveRes.adType));
        // The query is expected to be a time and a date, with ':' and '/' percent-encoded.
        assertTrue(query[0], query[0].matches("UT=\\d\\d%3A\\d\\d%3A\\d\\d&DATE=\\d\\d%2F\\d\\d%2F\\d{4}"));
    }
}
