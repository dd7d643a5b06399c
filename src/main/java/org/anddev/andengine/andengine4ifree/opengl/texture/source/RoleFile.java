package org.anddev.andengine.andengine4ifree.opengl.texture.source;

/**
 * The roles drawn on one image asset of the given size, each with its actions.
 */
public class RoleFile {
	public final String strImgName;
	public final int mWidth, mHeight;
	public final Role[] role;

	public RoleFile(final String pImgName, final int pWidth, final int pHeight, final Role[] pRole) {
		this.strImgName = pImgName;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.role = pRole;
	}

	public static class Role {
		public final Action[] action;

		public Role(final Action[] pAction) {
			this.action = pAction;
		}
	}
}
