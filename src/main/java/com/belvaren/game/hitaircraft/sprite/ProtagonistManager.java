/*
 * Builds and steers the player's aircraft sprite and handles its destruction. createSprite must
 * run first, because changePosition and makeExplosion do nothing while the sprite is null.
 * makeExplosion ends play and swaps the sprite for a one-shot explosion; once that finishes, it
 * posts the explosion's removal and a call to lost, which sends message 0 to the game's handler.
 */
package com.belvaren.game.hitaircraft.sprite;

import com.belvaren.game.hitaircraft.scene.Game;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ProtagonistManager {
    /**
     * Scales each input step, so an input of 4 moves the sprite 10 pixels.
     */
    private final float COEFFICIENT_SPEED = 2.5F;
    private AnimatedSprite sprite;
    private TiledTextureRegion tiledTextureRegion;
    private Game game;
    private TiledTextureRegion explosionTextureRegion;

    public ProtagonistManager(Game game, Texture texture, TiledTextureRegion explosionTextureRegion, int px, int py) {
        tiledTextureRegion = TextureRegionFactory.createTiledFromAsset(texture, game, "gfx/aircraft_protagonist.png", px, py, 1, 1);
        this.game = game;
        this.explosionTextureRegion = explosionTextureRegion;
    }

    public AnimatedSprite createSprite(float x, float y) {
        // Places the sprite's right edge at x and centres it vertically on y.
        sprite = new AnimatedSprite(x - tiledTextureRegion.getWidth(), y - tiledTextureRegion.getHeight() / 2, tiledTextureRegion);
        return sprite;
    }

    public void changePosition(float x, float y, float maxX, float maxY) {
        if (sprite != null) {
            float fx = sprite.getX() + COEFFICIENT_SPEED * x;
            float fy = sprite.getY() + COEFFICIENT_SPEED * y;
            // x is clamped to 0..maxX, and y to 0..maxY minus the sprite height so its bottom
            // stays on screen.
            if (fx < 0) {
                fx = 0;
            } else if (fx > maxX) {
                fx = maxX;
            }
            if (fy < 0) {
                fy = 0;
            } else if (fy > maxY - sprite.getHeight()) {
                fy = maxY - sprite.getHeight();
            }
            sprite.setPosition(fx, fy);
        }
    }

    public TiledTextureRegion getTiledTextureRegion() {
        return tiledTextureRegion;
    }

    public AnimatedSprite getSprite() {
        return sprite;
    }

    public void makeExplosion() {
        if (this.sprite != null) {
            // Play is stopped and the accelerometer turned off first, so no steering happens while
            // the explosion plays.
            game.isPlay = false;
            game.getEngine().disableAccelerometerSensor(game);
            final ILayer layer = game.getEngine().getScene().getBottomLayer();
            if (game.mExplosionSound != null)
                game.mExplosionSound.play();
            float x = this.sprite.getX();
            float y = this.sprite.getY();
            float w = this.sprite.getWidth();
            float h = this.sprite.getHeight();
            // Geometry is read before the sprite is removed; nulling it makes later calls here and
            // to changePosition do nothing.
            game.getEngine().getScene().getBottomLayer().removeEntity(this.sprite);
            this.sprite = null;
            // Centred on the aircraft, using one frame's height through Game.EXPLOSION_ROWS and a
            // clone of the shared explosion region.
            final AnimatedSprite explosion = new AnimatedSprite(x + (w - explosionTextureRegion.getWidth()) / 2, y + (h - explosionTextureRegion.getHeight() / Game.EXPLOSION_ROWS) / 2, explosionTextureRegion.clone());
            layer.addEntity(explosion);
            explosion.animate(200, false, new AnimatedSprite.IAnimationListener() {
                @Override
                public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
                    // The removal and the lost call are posted so they run through the game's
                    // runnable handler, not inside the animation callback.
                    game.getRunnableHandler().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            game.getEngine().getScene().getBottomLayer().removeEntity(pAnimatedSprite);
                            game.protagonist.lost();
                        }
                    });
                }
            });
        }
    }

    public void lost() {
        game.handler.sendEmptyMessage(0);
    }
}
