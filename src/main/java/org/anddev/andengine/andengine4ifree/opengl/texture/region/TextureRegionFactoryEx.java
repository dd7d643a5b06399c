/*
 * Builds one ActionTextureRegion per role in a RoleFile, every region covering the same texture
 * area of a single image source, and adds that source to the texture once. createActionFromAsset
 * wraps the role file's image as an asset source and hands off to createActionFromSource.
 */
package org.anddev.andengine.andengine4ifree.opengl.texture.region;

import android.content.Context;

import org.anddev.andengine.andengine4ifree.opengl.texture.source.AssetTextureSourceEx;
import org.anddev.andengine.andengine4ifree.opengl.texture.source.RoleFile;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class TextureRegionFactoryEx {

	// ===========================================================
	// Methods
	// ===========================================================

	public static ActionTextureRegion[] createActionFromAsset(
			final Texture pTexture, final Context pContext, final RoleFile pRoleFile,
			final int pTexturePositionX, final int pTexturePositionY) {
		final ITextureSource textureSource = new AssetTextureSourceEx(pContext,
				pRoleFile.strImgName, pRoleFile.mWidth, pRoleFile.mHeight);
		return TextureRegionFactoryEx.createActionFromSource(pTexture, textureSource,
				pTexturePositionX, pTexturePositionY, pRoleFile);
	}

	public static ActionTextureRegion[] createActionFromSource(
			final Texture pTexture, final ITextureSource pTextureSource,
			final int pTexturePositionX, final int pTexturePositionY,
			final RoleFile pRoleFile) {
		ActionTextureRegion[] ret = new ActionTextureRegion[pRoleFile.role.length];

		// Regions differ only in their Action arrays; with no roles the result is empty.
		for (int i = 0; i < pRoleFile.role.length; i++)
			ret[i] = new ActionTextureRegion(pTexture, pTexturePositionX,
					pTexturePositionY, pTextureSource.getWidth(),
					pTextureSource.getHeight(), pRoleFile.role[i].action);

		// The source is added once after the loop, even when no regions were made, so all regions
		// read the same pixels.
		pTexture.addTextureSource(pTextureSource, pTexturePositionX,
				pTexturePositionY);
		return ret;
	}
}
