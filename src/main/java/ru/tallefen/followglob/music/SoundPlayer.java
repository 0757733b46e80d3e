/*
 * Loads four one-shot sounds from internal data/sounds files on construction. Each instance
 * creates its own Sound objects, exposed as public fields for callers to play.
 */
package ru.tallefen.followglob.music;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {
	public Sound iceBreak;
	public Sound ohno;
	public Sound merryChristmas;
	public Sound fly;

	public SoundPlayer() {
		iceBreak = Gdx.audio.newSound(Gdx.files.internal("data/sounds/steclo.mp3"));
		ohno = Gdx.audio.newSound(Gdx.files.internal("data/sounds/oh_no.mp3"));
		merryChristmas = Gdx.audio.newSound(Gdx.files.internal("data/sounds/merry_christmas.mp3"));
		fly = Gdx.audio.newSound(Gdx.files.internal("data/sounds/fly.mp3"));
	}

}
