/*
 * Animated sprite that, after the engine's own update each frame, passes itself to an optional
 * listener, so the owner can react per frame without subclassing.
 */
package com.belvaren.game.hitaircraft.sprite;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuItem extends AnimatedSprite {

    private IfUpdateListener listener;

    public MenuItem(float pX, float pY, TiledTextureRegion pTiledTextureRegion, IfUpdateListener listener) {
        super(pX, pY, pTiledTextureRegion);
        this.listener = listener;
    }

    public MenuItem(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, IfUpdateListener listener) {
        super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
        this.listener = listener;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // A null listener simply skips the callback.
        if (listener != null)
            listener.callback(this);
    }

    /**
     * Called once per managed update with this sprite as the argument.
     */
    public interface IfUpdateListener {
        public void callback(AnimatedSprite sprite);
    }
}
