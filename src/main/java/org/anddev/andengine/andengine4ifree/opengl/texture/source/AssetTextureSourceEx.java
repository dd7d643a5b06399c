/*
 * Describes an image asset by its path, with a width and height supplied by the caller instead of
 * read from the file. The context argument is not kept, and toString returns the path.
 */
package org.anddev.andengine.andengine4ifree.opengl.texture.source;

import android.content.Context;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

/**
 * An image asset whose size is given rather than decoded.
 */
public class AssetTextureSourceEx implements ITextureSource {
	private final String mAssetPath;
	private final int mWidth, mHeight;

	/**
	 * Nothing compares these sizes with the image, so the caller must pass the real ones.
	 */
	public AssetTextureSourceEx(final Context pContext, final String pAssetPath, final int pWidth, final int pHeight) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public String toString() {
		return this.mAssetPath;
	}
}
