// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.constants.TimeConstants;

/**
 * Shows one tile of a TiledTextureRegion, sized as one tile. The current tile is kept in the
 * region. An animation steps through all tiles, each for the same time; a loop count of n plays
 * n + 1 passes, and a running end leaves the last tile shown and calls the listener once.
 */
public class AnimatedSprite extends BaseSprite implements TimeConstants {
	private static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long mAnimationProgress;
	private long mFrameDuration;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop) {
		return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount) {
		return this.animate(pFrameDurationEach, pLoopCount, null);
	}

	public AnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/**
	 * Restarts from the first tile.
	 */
	public AnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDuration = pFrameDurationEach * NANOSECONDS_PER_MILLISECOND;
		this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationProgress = 0;
		this.mAnimationRunning = true;
		this.getTextureRegion().setCurrentTileIndex(0);
		return this;
	}

	/**
	 * Keeps the tile shown now, and calls no listener.
	 */
	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mAnimationProgress += (long) (pSecondsElapsed * NANOSECONDS_PER_SECOND);
			final int tileCount = this.getTextureRegion().getTileCount();
			final long frames = this.mAnimationProgress / this.mFrameDuration;
			if (this.mLoopCount != LOOP_CONTINUOUS && frames / tileCount > this.mLoopCount) {
				this.mAnimationRunning = false;
				this.getTextureRegion().setCurrentTileIndex(tileCount - 1);
				if (this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
			} else {
				this.getTextureRegion().setCurrentTileIndex((int) (frames % tileCount));
			}
		}
	}

	public static interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}
}
