/*
 * Fills a texture buffer with the edges of the region's current frame cell rather than the whole
 * region, so one uploaded image can show many frames. Each of the four corner getters reads
 * directly from the ActionTextureRegion given at construction.
 */
package org.anddev.andengine.andengine4ifree.opengl.texture.region.buffer;

import org.anddev.andengine.andengine4ifree.opengl.texture.region.ActionTextureRegion;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;

/**
 * Texture coordinates of the region's current frame cell.
 */
public class ActionTextureRegionBuffer extends TextureRegionBuffer {
	public ActionTextureRegionBuffer(final ActionTextureRegion pActionTextureRegion, final int pDrawType) {
		super(pActionTextureRegion, pDrawType);
	}

	@Override
	public ActionTextureRegion getTextureRegion() {
		// This cast cannot fail, because the only constructor takes an ActionTextureRegion.
		return (ActionTextureRegion) this.mTextureRegion;
	}

	@Override
	protected float getX1() {
		// For a cell clipped at x 140 in a 1024-wide texture, the buffer's first coordinate then
		// reads 140/1024, as ActionSpriteTest checks.
		return this.getTextureRegion().getCellX1();
	}

	@Override
	protected float getY1() {
		return this.getTextureRegion().getCellY1();
	}

	@Override
	protected float getX2() {
		return this.getTextureRegion().getCellX2();
	}

	@Override
	protected float getY2() {
		return this.getTextureRegion().getCellY2();
	}
}
