/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.audio.sound;

import android.media.SoundPool;

/** Sounds are handed on to Android's SoundPool. */
public class SoundManager {
	final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();
}
