package com.cyrirel.xo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Loads the short sounds of a screen into a SoundPool under keys chosen by the screen, and plays
 * them on the music stream.
 */
public class SoundManager {
	SoundPool mSoundPool;
	private SparseIntArray mSonidos;
	private Context mContext;

	public void initSounds(Context context) {
		mContext = context;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSonidos = new SparseIntArray();
	}

	/** Loads the raw resource rawId and keeps it under key. */
	public void addSound(int key, int rawId) {
		mSonidos.put(key, mSoundPool.load(mContext, rawId, 1));
	}

	public void playSound(int key) {
		mSoundPool.play(mSonidos.get(key), 1f, 1f, 1, 0, 1f);
	}
}
