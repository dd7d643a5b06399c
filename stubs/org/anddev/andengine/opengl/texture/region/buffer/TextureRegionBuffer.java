// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.opengl.texture.region.buffer;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

/**
 * The texture coordinates of a region, as fractions of its texture's size: x1, y1, x1, y2, x2,
 * y1, x2, y2. Subclasses choose other bounds by overriding getX1 to getY2. Nothing is sent to a
 * GPU, so the draw type is only taken.
 */
public class TextureRegionBuffer {
	protected final BaseTextureRegion mTextureRegion;
	private final float[] mCoordinates = new float[8];

	public TextureRegionBuffer(final BaseTextureRegion pTextureRegion, final int pDrawType) {
		this.mTextureRegion = pTextureRegion;
	}

	public BaseTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	protected float getX1() {
		return this.mTextureRegion.getTexturePositionX();
	}

	protected float getY1() {
		return this.mTextureRegion.getTexturePositionY();
	}

	protected float getX2() {
		return this.mTextureRegion.getTexturePositionX() + this.mTextureRegion.getWidth();
	}

	protected float getY2() {
		return this.mTextureRegion.getTexturePositionY() + this.mTextureRegion.getHeight();
	}

	public synchronized void update() {
		final Texture texture = this.mTextureRegion.getTexture();
		final float x1 = this.getX1() / texture.getWidth();
		final float y1 = this.getY1() / texture.getHeight();
		final float x2 = this.getX2() / texture.getWidth();
		final float y2 = this.getY2() / texture.getHeight();
		final float[] coordinates = { x1, y1, x1, y2, x2, y1, x2, y2 };
		System.arraycopy(coordinates, 0, this.mCoordinates, 0, coordinates.length);
	}

	public synchronized float[] getCoordinates() {
		return this.mCoordinates.clone();
	}
}
