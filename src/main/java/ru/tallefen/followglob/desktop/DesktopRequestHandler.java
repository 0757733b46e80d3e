package ru.tallefen.followglob.desktop;

import com.badlogic.gdx.Gdx;

import ru.tallefen.followglob.listeners.IActivityRequestHandler;

/**
 * Stands in on the desktop for the Android activity's platform services: each request that the
 * activity would serve (analytics, messages, vibration, ads, exit) is logged instead. There is
 * no sign-in, so none of the leaderboard requests does anything.
 */
public class DesktopRequestHandler implements IActivityRequestHandler {
    /**
     * Every line logged here carries this tag, so requests can be picked out of the rest of the
     * log.
     */
    private static final String TAG = "Platform";

    @Override
    public void showAds() {
        Gdx.app.log(TAG, "showAds");
    }

    @Override
    public void hideAds() {
        Gdx.app.log(TAG, "hideAds");
    }

    @Override
    public void removeAds() {
        Gdx.app.log(TAG, "removeAds");
    }

    @Override
    public void onExit() {
        // This only logs; it does not end the application.
        Gdx.app.log(TAG, "onExit");
    }

    @Override
    public void vibro() {
        // 300 ms is the length the Android activity vibrates for, as its test checks.
        Gdx.app.log(TAG, "vibro 300 ms");
    }

    @Override
    public void showMessage(String message) {
        Gdx.app.log(TAG, "showMessage: " + message);
    }

    @Override
    public void showLeaderboards() {
    }

    @Override
    public void showLeaderboardById(String leaderboardId) {
    }

    @Override
    public void showCurrentLeaderboard() {
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void logIn() {
    }

    @Override
    public void logOut() {
    }

    @Override
    public void submitScore(int score) {
    }

    @Override
    public void setScore(int score) {
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        // A null argument is printed as "null" by the string concatenation rather than failing,
        // and the same holds for the timing below.
        Gdx.app.log(TAG, "trackEvent " + category + " / " + action + " / " + label);
    }

    @Override
    public void trackTiming(String category, Long intervalInMilliseconds, String name, String label) {
        Gdx.app.log(TAG, "trackTiming " + category + " / " + name + " / " + label + ": " + intervalInMilliseconds + " ms");
    }
}
