/*
 * Callbacks for session stages: waiting, errors, start, received updates, and finish.
 */
package ru.tallefen.followglob.multiplayer.appwarp;

public interface WarpListener {
	void onWaitingStarted(String message);
	void onError(String message);
	void onGameStarted(String message);
	void onGameUpdateReceived(String message);
	void onGameFinished(int code, boolean isRemote);
}
