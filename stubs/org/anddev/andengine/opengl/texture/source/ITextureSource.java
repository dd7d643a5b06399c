// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.opengl.texture.source;

public interface ITextureSource {
	public int getWidth();

	public int getHeight();
}
