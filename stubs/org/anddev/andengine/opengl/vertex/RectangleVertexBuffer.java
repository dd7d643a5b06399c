// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.opengl.vertex;

/**
 * Nothing is drawn here, so a sprite only carries the buffer it was given.
 */
public class RectangleVertexBuffer {
	public RectangleVertexBuffer(final int pDrawType) {
	}
}
