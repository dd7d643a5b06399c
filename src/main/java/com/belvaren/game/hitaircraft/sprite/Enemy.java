/*
 * Animated sprite that, on every managed update, first runs the engine's own update for movement
 * and animation and then passes itself to an optional listener, so per-frame logic such as
 * collision checks stays in the code that created it.
 */
package com.belvaren.game.hitaircraft.sprite;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Enemy extends AnimatedSprite {
    private IfUpdateListener listener;

    public Enemy(float pX, float pY, TiledTextureRegion pTiledTextureRegion, IfUpdateListener listener) {
        super(pX, pY, pTiledTextureRegion);
        this.listener = listener;
    }

    public Enemy(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, IfUpdateListener listener) {
        super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
        this.listener = listener;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // A null listener is allowed, and the sprite then acts as a plain animated sprite.
        if (listener != null) {
            listener.callback(this);
        }
    }

    public interface IfUpdateListener {
        public void callback(AnimatedSprite sprite);
    }
}
