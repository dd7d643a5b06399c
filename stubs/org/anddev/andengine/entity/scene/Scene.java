// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Numbered layers, bottom (0) to top, a background, update handlers and touch areas. An update
 * runs the handlers, then the background, then each layer's entities, bottom layer first.
 */
public class Scene {
	private final Layer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private ParallaxBackground mBackground;

	public Scene(final int pLayerCount) {
		this.mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new Layer();
		}
	}

	public int getLayerCount() {
		return this.mLayers.length;
	}

	public ILayer getLayer(final int pLayerIndex) {
		return this.mLayers[pLayerIndex];
	}

	public ILayer getBottomLayer() {
		return this.mLayers[0];
	}

	public ILayer getTopLayer() {
		return this.mLayers[this.mLayers.length - 1];
	}

	public ParallaxBackground getBackground() {
		return this.mBackground;
	}

	public void setBackground(final ParallaxBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(final Shape pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (this.mBackground != null) {
			this.mBackground.onUpdate(pSecondsElapsed);
		}
		for (final Layer layer : this.mLayers) {
			for (final Shape entity : new ArrayList<Shape>(layer.mEntities)) {
				entity.onUpdate(pSecondsElapsed);
			}
		}
	}

	/**
	 * Offers the touch to the touch areas that contain it, the last registered first, until one
	 * returns true.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final Shape touchArea = this.mTouchAreas.get(i);
			if (touchArea.contains(x, y) && touchArea.onAreaTouched(pSceneTouchEvent, x - touchArea.getX(), y - touchArea.getY())) {
				return true;
			}
		}
		return false;
	}

	private static class Layer implements ILayer {
		private final ArrayList<Shape> mEntities = new ArrayList<Shape>();

		@Override
		public void addEntity(final Shape pEntity) {
			this.mEntities.add(pEntity);
		}

		@Override
		public boolean removeEntity(final Shape pEntity) {
			return this.mEntities.remove(pEntity);
		}

		@Override
		public int getEntityCount() {
			return this.mEntities.size();
		}

		@Override
		public Shape getEntity(final int pIndex) {
			return this.mEntities.get(pIndex);
		}
	}
}
