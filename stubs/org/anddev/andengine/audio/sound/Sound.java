// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.audio.sound;

/**
 * A sound effect; nothing is heard here, it keeps its play state and loop count.
 */
public class Sound {
	private boolean mPlaying;
	private int mLoopCount;

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLoopCount(final int pLoopCount) {
		this.mLoopCount = pLoopCount;
	}
}
