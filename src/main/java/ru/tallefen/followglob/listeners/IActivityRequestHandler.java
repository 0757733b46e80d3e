/*
 * Services the game calls on its host platform: ads, exit, vibration, messages, sign-in,
 * leaderboards, score submission, and event and timing tracking. Each implementation decides how
 * these are carried out.
 */
package ru.tallefen.followglob.listeners;

public interface IActivityRequestHandler
{
	public void showAds();
	
	public void hideAds();
	
	public void removeAds();
	
	public void onExit();

    void vibro();

    public void showMessage(String message);

    void showLeaderboards();

    void showLeaderboardById(String leaderboardId);

    void showCurrentLeaderboard();

    boolean isSignedIn();

    void logIn();

    void logOut();

    void submitScore(int score);

    void setScore(int score);

    void trackEvent(String category, String action, String label);

    void trackTiming(String category, Long intervalInMilliseconds, String name, String label);
}
