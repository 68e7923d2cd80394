/*
 * Holds one shared background-music player, made from the bgm raw resource on the director's
 * activity at the first loadResource; stopBGM only pauses it, so playback can continue later.
 */
package com.solriria.engine;

import android.media.MediaPlayer;

import org.cocos2d.nodes.CCDirector;

import com.solriria.xmasslotchamppro.R;

public class SoundManager {

	private static SoundManager instance;

	private MediaPlayer bgmPlayer;

	public static SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	public void loadResource() {
		if (bgmPlayer == null)
			bgmPlayer = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), R.raw.bgm);
	}

	public void stopBGM() {
		if (bgmPlayer != null && bgmPlayer.isPlaying())
			bgmPlayer.pause();
	}
}
