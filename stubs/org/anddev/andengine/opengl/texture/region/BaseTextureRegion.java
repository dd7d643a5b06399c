// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.opengl.texture.region;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.buffer.TextureRegionBuffer;

/**
 * A rectangle of a texture, with its texture-coordinate buffer.
 */
public abstract class BaseTextureRegion {
	protected final Texture mTexture;
	protected TextureRegionBuffer mTextureRegionBuffer;
	private final int mTexturePositionX, mTexturePositionY;
	private final int mWidth, mHeight;

	public BaseTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mTexturePositionX = pTexturePositionX;
		this.mTexturePositionY = pTexturePositionY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.initTextureBuffer();
	}

	/**
	 * Only creates the coordinate buffer and fills it; unlike AndEngine, which also hands the
	 * buffer to its BufferObjectManager for loading, nothing is registered here.
	 */
	protected void initTextureBuffer() {
		this.mTextureRegionBuffer = this.onCreateTextureRegionBuffer();
		this.updateTextureRegionBuffer();
	}

	protected TextureRegionBuffer onCreateTextureRegionBuffer() {
		return new TextureRegionBuffer(this, GL11.GL_STATIC_DRAW);
	}

	protected void updateTextureRegionBuffer() {
		if (this.mTextureRegionBuffer != null) {
			this.mTextureRegionBuffer.update();
		}
	}

	public TextureRegionBuffer getTextureBuffer() {
		return this.mTextureRegionBuffer;
	}

	public Texture getTexture() {
		return this.mTexture;
	}

	public int getTexturePositionX() {
		return this.mTexturePositionX;
	}

	public int getTexturePositionY() {
		return this.mTexturePositionY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
