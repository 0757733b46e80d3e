/*
 * Hosts the game on Android. onCreate reports a screen view and sets full-screen window flags. It
 * then embeds the game view in a RelativeLayout and, when Storage enables ads, overlays a banner
 * picked by a stored ad type and starts a shared-value task. Ad and toast requests from the game
 * are posted as message codes to a Handler, which acts on them on the thread that built the
 * activity. Analytics events and timings go to the application's app tracker, and timings are
 * measured from activeTime. Sign-in, leaderboard and score submission methods do nothing here.
 */
package ru.tallefen.followglob.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appjolt.winback.Winback;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ru.tallefen.followglob.TanksGame;
import ru.tallefen.followglob.ads.AdMobTankBanner;
import ru.tallefen.followglob.ads.SharedValueServiceClientTask;
import ru.tallefen.followglob.ads.StartAppTankBanner;
import ru.tallefen.followglob.ads.TankBanner;
import ru.tallefen.followglob.ads.TappixTankBanner;
import ru.tallefen.followglob.listeners.IActivityRequestHandler;
import ru.tallefen.followglob.settings.ActiveRes;
import ru.tallefen.followglob.settings.Storage;

public class AdMobAndroid extends AndroidApplication implements IActivityRequestHandler {
    private static final int HIDE_ADS = 0;
    private static final int SHOW_ADS = 1;
    private static final int SHOW_MESSAGE = 2;
    public static final int MAX_SCORE = 100000;
    private final int RC_RESOLVE = 5000;
    private final int RC_UNUSED = 5001;
    private int publishedScore = MAX_SCORE;

    private TankBanner adViewBanner;
    /**
     * showMessage stores text here before it posts SHOW_MESSAGE. The handler reads the field only
     * when it runs, so it shows whatever text was stored last.
     */
    private String message = "";

    Vibrator vibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Tracker t = ((GoogleAnalyticsApp) this.getApplication())
                .getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        t.setScreenName("FollowScreen");
        t.send(new HitBuilders.AppViewBuilder().build());

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // This start time is the baseline for the onStop and onDestroy timings. It is assigned
        // only here, so every timing counts from activity creation.
        activeTime = System.currentTimeMillis();

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        RelativeLayout layout = new RelativeLayout(this);

        // Android needs window features requested before content is added, and setContentView
        // comes last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Passing this activity as the request handler lets TanksGame call back for ads, messages
        // and tracking.
        View gameView = initializeForView(new TanksGame(this), cfg);

        layout.addView(gameView);

        Winback.init(this);

        // When ads are off, adViewBanner stays null. hideAdware and the SHOW_ADS case both check
        // for that.
        if (Storage.isAdWareShowing) {
            setUpAdViewStartApp(layout);
            initVariableParameters();
        }

        setContentView(layout);
    }

    private void initVariableParameters() {
        new SharedValueServiceClientTask().execute();
    }

    private void hideAdware() {
        if (adViewBanner != null)
            adViewBanner.hideBanner();
    }

    private void setUpAdViewStartApp(RelativeLayout layout) {
        adViewBanner = getActualAdBanner();
        // The banner starts hidden and appears only after the game calls showAds.
        adViewBanner.hideBanner();
        adViewBanner.setListeners();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(adViewBanner.getLayout(), params);
    }

    private TankBanner getActualAdBanner() {
        TankBanner tankBanner;
        String adType = Storage.getStrParam(ActiveRes.adType);
        // Any unrecognised type falls back to AdMob. A null type string would throw from the
        // switch.
        switch (adType) {
            case "AdMob":
                tankBanner = new AdMobTankBanner(this);
                break;
            case "StartApp":
                tankBanner = new StartAppTankBanner(this);
                break;
            case "Tappix":
                tankBanner = new TappixTankBanner(this);
                break;
            default:
                tankBanner = new AdMobTankBanner(this);
                break;
        }
        return tankBanner;
    }

    @Override
    public void hideAds() {
        // The game may call this from its render thread, so the request is queued for the
        // handler's thread, which may touch views.
        handler.sendEmptyMessage(HIDE_ADS);
    }

    @Override
    public void showAds() {
        handler.sendEmptyMessage(SHOW_ADS);
    }

    @Override
    public void removeAds() {
    }

    @Override
    public void onStart() {
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // The interval is the milliseconds since onCreate. For example, onCreate at 1000 and
        // onStop at 61000 gives 60000.
        trackTiming("gameplay", System.currentTimeMillis() - activeTime, "onStop", "");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackTiming("gameplay", System.currentTimeMillis() - activeTime, "onDestroy", "");
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // Killing the process comes after the timing hit and the activity-stop report, so both
        // calls are made first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void logIn() {
    }

    @Override
    public void logOut() {
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void submitScore(int score) {
    }

    @Override
    public void setScore(int score) {
        publishedScore = score;
    }

    @Override
    public void showLeaderboards() {
    }

    @Override
    public void showLeaderboardById(String leaderboardID) {
    }

    @Override
    public void showCurrentLeaderboard() {

    }

    @Override
    public void showMessage(String text) {
        message = text;
        handler.sendEmptyMessage(SHOW_MESSAGE);
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        Tracker t = ((GoogleAnalyticsApp) this.getApplication())
                .getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    @Override
    public void trackTiming(String category, Long interval, String name, String label) {
        Tracker t = ((GoogleAnalyticsApp) this.getApplication())
                .getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(interval)
                .setVariable(name)
                .setLabel(label)
                .build());
    }

    long activeTime = 0;

    @Override
    public void onExit() {
        trackEvent("game", "onExit", "");
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Codes other than the three known ones are ignored.
            switch (msg.what) {
                case HIDE_ADS:
                    hideAdware();
                    break;
                case SHOW_ADS:
                    // The ad flag is checked again here, and the null check covers the case where
                    // no banner was built in onCreate.
                    if (Storage.isAdWareShowing && adViewBanner != null)
                        adViewBanner.showBanner();
                    break;
                case SHOW_MESSAGE:
                    Toast.makeText(AdMobAndroid.this, message, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    public void vibro() {
        // The vibration lasts 300 ms. vibrator is set only in onCreate, so this must not run
        // before it.
        vibrator.vibrate(300);
    }
}
