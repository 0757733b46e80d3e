package ru.tallefen.followglob.music;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/**
 * Player for midi-files
 */

public interface MidiPlayer {
	
	/** Opens (folder relative) file for play */
	public void open(String path);
	
	/** Plays / Resumes it */
	public void play();
	
	/** Pauses file */
	public void pause(); 
	
	/** Configures repeat mode to play */
	public void setLooping(boolean isLooping);
	
	/** Returns true if it is playing now */
	public boolean isPlaying();
	
	/** Repeat mode for play */
	public boolean isLooping();
	
	/**
	 * Sets the playback volume.
	 */
	public void setVolume(float volume);
	
	/** Stops and releases player  */
	public void release();
	
	/** Returns (libgdx) library description file for midi-file */
	public FileHandle getFile();
	
	/** Configures callback listener for event playing finished */
	public void setOnCompleteMusicListener (Music.OnCompletionListener listener);
	
	/** Stops player, returns to start position */
	public void stop() ;
	
}
