/*
 * Player shell sprite that moves left at a fixed speed and passes itself to an optional listener
 * after each managed update; the public isCollides flag lets that listener mark a shell as spent.
 */
package com.belvaren.game.hitaircraft.sprite;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Shell extends AnimatedSprite {
    /**
     * Negative so shells travel left, 500 units per second.
     */
    public static final float speed = -500;
    private IfUpdateListener listener;
    public boolean isCollides = false;

    public Shell(float pX, float pY, TiledTextureRegion pTiledTextureRegion, IfUpdateListener listener) {
        // Drawn 10 above the given y and set moving at speed at once.
        super(pX, pY - 10, pTiledTextureRegion);
        this.listener = listener;
        setVelocityX(speed);
    }

    public Shell(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion, IfUpdateListener listener) {
        // This constructor keeps the exact position and sets no velocity.
        super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
        this.listener = listener;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (listener != null) {
            listener.callback(this);
        }
    }

    public interface IfUpdateListener {
        public void callback(AnimatedSprite sprite);
    }
}
