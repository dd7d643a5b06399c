// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.audio.music;

/**
 * A music track; nothing is heard here, it keeps its play state and looping flag.
 */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
