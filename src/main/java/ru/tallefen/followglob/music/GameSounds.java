/*
 * Static holder for two looping music tracks and ten one-shot effects loaded from internal
 * data/sounds files. soundsInit must run before any other method because every field starts null.
 * Music volume is applied to both tracks and written to Storage; musicPlay starts one of the two
 * tracks at random. playSound picks the effect by SoundType and plays it at the sound volume read
 * from Storage on each call.
 */
package ru.tallefen.followglob.music;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import ru.tallefen.followglob.settings.Storage;
import ru.tallefen.followglob.utils.MathUtils;

public class GameSounds {
	public static enum SoundType {
		gunSimple, gunRQuick, gunTriple,  gameOver, explode, explode2, gunMid, miss, bounce, noBullets, fanfars
	};
	
	private static Music music;
	private static Music music2;
	
	private static Sound explode;
	private static Sound explode2;
	
	private static Sound gameOver;
	
	private static Sound gunSimple;
	private static Sound gunRQuick;
	private static Sound gunTriple;
	private static Sound gunMid;
	
	private static Sound miss;
	private static Sound bounce;
	private static Sound fanfars;
	
	public static void soundsInit() {
		music = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/darkcity.mp3"));
		music.setLooping(true);

		music2 = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/flying_free.mp3"));
		music2.setLooping(true);
		// Applies the stored music volume to both tracks as soon as they are loaded.
		setMusicVolume(Storage.getMusicVolume());
		
		gameOver = Gdx.audio.newSound(Gdx.files.internal("data/sounds/gameover.mp3"));
		
		
		gunSimple = Gdx.audio.newSound(Gdx.files.internal("data/sounds/gun7.mp3"));
		gunMid = Gdx.audio.newSound(Gdx.files.internal("data/sounds/gun9.mp3"));
		gunRQuick = Gdx.audio.newSound(Gdx.files.internal("data/sounds/gun11.mp3"));
		gunTriple = Gdx.audio.newSound(Gdx.files.internal("data/sounds/gun_3.mp3"));
		explode = Gdx.audio.newSound(Gdx.files.internal("data/sounds/explode.mp3"));
		
		explode2 = Gdx.audio.newSound(Gdx.files.internal("data/sounds/explode2.mp3"));
		bounce = Gdx.audio.newSound(Gdx.files.internal("data/sounds/miss7.mp3"));
		miss = Gdx.audio.newSound(Gdx.files.internal("data/sounds/miss.mp3"));
		
		fanfars = Gdx.audio.newSound(Gdx.files.internal("data/sounds/fanfars.mp3"));
	}
	


	/**
	 * Changes both tracks, since either one may be the track playing, and saves the value to
	 * Storage.
	 */
	static public void setMusicVolume(float volume) {
		music.setVolume(volume);
		music2.setVolume(volume);
		Storage.setMusicVolume(volume);
	}
	
	/**
	 * Both tracks are stopped because which one musicPlay started is not recorded.
	 */
	static public void musicStop() {
		music.stop();
		music2.stop();
	}
	
	/**
	 * nextBoolean gives an even chance of each track.
	 */
	static public void musicPlay() {
		if(MathUtils.getRnd().nextBoolean()==true)
			music.play();
		else
			music2.play();

	}
	
	/**
	 * Each call reads the current sound volume, so a volume change affects the next sound played.
	 */
	static public void playSound(SoundType soundType) {
		switch(soundType) {
		case gunSimple:
			gunSimple.play(Storage.getSoundVolume());
			break;
		case gunRQuick:
			gunRQuick.play(Storage.getSoundVolume());
			break;
		case gunTriple:
			gunTriple.play(Storage.getSoundVolume());
			break;
		case gameOver:
			gameOver.play(Storage.getSoundVolume());
			break;
		case gunMid:
			gunMid.play(Storage.getSoundVolume());
			break;
		case explode:
			explode.play(Storage.getSoundVolume());
			break;
		case explode2:
			explode2.play(Storage.getSoundVolume());
			break;
		case bounce:
			bounce.play(Storage.getSoundVolume());
			break;			
		case miss:
			miss.play(Storage.getSoundVolume());
			break;	
		case fanfars:
			fanfars.play(Storage.getSoundVolume());
			break;				
		// noBullets has no loaded sound and lands here, playing nothing.
		default:
			break;
		}
	}
	
	
}
