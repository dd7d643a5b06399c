// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.entity.layer;

import org.anddev.andengine.entity.shape.Shape;

public interface ILayer {
	public void addEntity(final Shape pEntity);

	public boolean removeEntity(final Shape pEntity);

	public int getEntityCount();

	public Shape getEntity(final int pIndex);
}
