// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.opengl.texture;

import android.graphics.Point;

import java.util.LinkedHashMap;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

/**
 * An atlas of the given size holding texture sources at their positions.
 */
public class Texture {
	private final int mWidth, mHeight;
	private final LinkedHashMap<Point, ITextureSource> mTextureSources = new LinkedHashMap<Point, ITextureSource>();

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void addTextureSource(final ITextureSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY) {
		this.mTextureSources.put(new Point(pTexturePositionX, pTexturePositionY), pTextureSource);
	}

	/**
	 * @return the source placed at this position, or null.
	 */
	public ITextureSource getTextureSource(final int pTexturePositionX, final int pTexturePositionY) {
		return this.mTextureSources.get(new Point(pTexturePositionX, pTexturePositionY));
	}
}
