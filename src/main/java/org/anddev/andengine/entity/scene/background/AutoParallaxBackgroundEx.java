package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.shape.Shape;

/**
 * A parallax background that scrolls by itself: on each update every ParallaxEntityEx moves by
 * the change per second times the seconds elapsed times its own parallax factor.
 */
public class AutoParallaxBackgroundEx extends ParallaxBackground {
	private final float mParallaxChangePerSecond;

	public AutoParallaxBackgroundEx(final float pParallaxChangePerSecond) {
		super(0, 0, 0);
		this.mParallaxChangePerSecond = pParallaxChangePerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final float parallaxChange = this.mParallaxChangePerSecond * pSecondsElapsed;
		for (final ParallaxEntity parallaxEntity : this.mParallaxEntities) {
			if (parallaxEntity instanceof ParallaxEntityEx) {
				((ParallaxEntityEx) parallaxEntity).onUpdate(parallaxChange);
			}
		}
	}

	public static interface ParallaxEntityExCallBack {
		/**
		 * Told the layer's offset after each update.
		 */
		public void UpdataOffset(final float pOffset);
	}

	public static class ParallaxEntityEx extends ParallaxEntity {
		/**
		 * How many copies of the shape lie side by side, leftward from the shape, so that the
		 * strip still covers the screen while it scrolls right; the game passes 2 for its
		 * screen-wide images.
		 */
		private final int mShapeCount;
		private final ParallaxEntityExCallBack mCallBack;
		/**
		 * Distance scrolled, wrapped to one shape width; the shape stands at this x.
		 */
		private float mOffset;

		public ParallaxEntityEx(final float pParallaxFactor, final Shape pShape, final int pShapeCount, final ParallaxEntityExCallBack pCallBack) {
			super(pParallaxFactor, pShape);
			this.mShapeCount = pShapeCount;
			this.mCallBack = pCallBack;
		}

		/**
		 * A factor of 0 holds this layer still.
		 */
		public void setParallaxFactor(final float pParallaxFactor) {
			this.mParallaxFactor = pParallaxFactor;
		}

		void onUpdate(final float pParallaxChange) {
			this.mOffset = (this.mOffset + pParallaxChange * this.mParallaxFactor) % this.mShape.getWidth();
			this.mShape.setPosition(this.mOffset, this.mShape.getY());
			this.mCallBack.UpdataOffset(this.mOffset);
		}
	}
}
