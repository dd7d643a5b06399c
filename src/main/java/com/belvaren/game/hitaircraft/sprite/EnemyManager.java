/*
 * Spawns enemy aircraft at the left edge with one of six random looks, moves them right at a
 * level-based speed and keeps them in a live list that getEnemies hands out directly. Each enemy's
 * per-frame listener checks for a hit on the player sprite given through setPlayer, or for having
 * flown past the right edge. It posts the resulting explosion and removal to the game's runnable
 * handler instead of changing the list or layer inside the callback. paused and resumed stop and
 * restart every tracked enemy.
 */
package com.belvaren.game.hitaircraft.sprite;

import com.belvaren.game.hitaircraft.scene.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EnemyManager {
    /**
     * Base speed; the effective speed adds 30 per level, so level 2 gives 250 + 60 = 310.
     */
    private final float COEFFICIENT_SPEED = 250;
    private float speed;
    private float width, height;
    /**
     * Target for collision checks; no player hits are found while it is null, both before
     * setPlayer and after the first crash.
     */
    private AnimatedSprite player;
    private List<Enemy> enemies = new ArrayList<Enemy>();
    private TiledTextureRegion tiledTextureRegion;
    private TiledTextureRegion[] tiledTextureRegions = new TiledTextureRegion[6];
    private Game game;
    private TiledTextureRegion explosionTextureRegion;

    public EnemyManager(Game game, Texture texture, TiledTextureRegion explosionTextureRegion, int px, int py, float width, float height, int level) {
        // Each region is cut from the shared texture at px and at an increasing vertical offset
        // from py.
        tiledTextureRegions[0] = TextureRegionFactory.createTiledFromAsset(texture, game, "gfx/aircraft_enemy2.png", px, py, 1, 1);
        tiledTextureRegions[1] = TextureRegionFactory.createTiledFromAsset(texture, game, "gfx/aircraft_enemy3.png", px, py + 58, 1, 1);
        tiledTextureRegions[2] = TextureRegionFactory.createTiledFromAsset(texture, game, "gfx/aircraft_enemy4.png", px, py + 58 + 58, 1, 1);
        tiledTextureRegions[3] = TextureRegionFactory.createTiledFromAsset(texture, game, "gfx/aircraft_enemy5.png", px, py + 58 + 58 + 100, 1, 1);
        tiledTextureRegions[4] = TextureRegionFactory.createTiledFromAsset(texture, game, "gfx/aircraft_enemy6.png", px, py + 58 + 58 + 100 + 50, 1, 1);
        tiledTextureRegions[5] = TextureRegionFactory.createTiledFromAsset(texture, game, "gfx/aircraft_enemy1.png", px, py + 58 + 58 + 100 + 50 + 55 + 100, 1, 1);
        this.width = width;
        this.height = height;
        this.game = game;
        this.explosionTextureRegion = explosionTextureRegion;
        this.speed = COEFFICIENT_SPEED + level * 30;
    }

    public void setPlayer(AnimatedSprite player) {
        this.player = player;
    }

    public Enemy createEnemy(float x, float y) {
        // Uniform pick from 0 to 5; the chain below maps it straight onto tiledTextureRegions.
        int rd = new Random().nextInt(6);
        if (rd == 0) {
            tiledTextureRegion = tiledTextureRegions[0];
        } else if (rd == 1) {
            tiledTextureRegion = tiledTextureRegions[1];
        } else if (rd == 2) {
            tiledTextureRegion = tiledTextureRegions[2];
        } else if (rd == 3) {
            tiledTextureRegion = tiledTextureRegions[3];
        } else if (rd == 4) {
            tiledTextureRegion = tiledTextureRegions[4];
        } else if (rd == 5) {
            tiledTextureRegion = tiledTextureRegions[5];
        }
        // Clamps so the whole sprite stays inside the screen height: with height 480 and a region
        // 50 high, y = 450 becomes 430.
        float spawnY = y;
        if (y >= height - tiledTextureRegion.getHeight()) {
            spawnY = height - tiledTextureRegion.getHeight();
        }
        // Starts one region width left of x 0, fully off screen, so the enemy flies in; the x
        // argument is not used.
        Enemy sprite = new Enemy(-tiledTextureRegion.getWidth(), spawnY, tiledTextureRegion, new Enemy.IfUpdateListener() {
            @Override
            public void callback(final AnimatedSprite sprite) {
                // Runs every frame; clearing player here stops later frames and other enemies from
                // reporting the same crash before the posted work runs.
                if (player != null && sprite.collidesWith(player)) {
                    player = null;
                    // The explosions and removal are posted so they run through the runnable
                    // handler rather than inside this update callback.
                    game.getRunnableHandler().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            game.protagonist.makeExplosion();
                            makeExplosion(sprite);
                            removeEnemy(sprite);
                        }
                    });
                } else if (sprite.getX() > sprite.getWidth() + width) {
                    game.getRunnableHandler().postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            removeEnemy(sprite);
                        }
                    });
                }
            }
        });
        // A new enemy that overlaps any tracked one is dropped and null is returned, so callers
        // must check for null.
        for (Enemy enemy : enemies) {
            if (enemy.collidesWith(sprite)) {
                return null;
            }
        }
        // Only accepted enemies get a velocity and join the list; adding the sprite to the layer
        // is left to the caller.
        sprite.setVelocityX(speed);
        this.enemies.add(sprite);
        return sprite;
    }

    /**
     * Returns the live list, not a copy, so later removals are seen by anyone holding it, such as
     * ShellManager.
     */
    public List<Enemy> getEnemies() {
        return enemies;
    }

    public void removeEnemy(AnimatedSprite sprite) {
        // Removes the sprite from both the tracking list and the bottom layer; the callbacks above
        // call it only from posted runnables.
        enemies.remove(sprite);
        game.getEngine().getScene().getBottomLayer().removeEntity(sprite);
    }

    private void makeExplosion(final AnimatedSprite sprite) {
        final ILayer layer = game.getEngine().getScene().getBottomLayer();
        if (game.mExplosionSound != null)
            game.mExplosionSound.play();
        float x = sprite.getX();
        float y = sprite.getY();
        // Centres the explosion on the enemy; dividing the region height by Game.EXPLOSION_ROWS
        // gives the height of one frame.
        final AnimatedSprite explosion = new AnimatedSprite(x + (sprite.getWidth() - explosionTextureRegion.getWidth()) / 2, y + (sprite.getHeight() - explosionTextureRegion.getHeight() / Game.EXPLOSION_ROWS) / 2, explosionTextureRegion);
        layer.addEntity(explosion);
        // Drifts right at 50, the enemies' direction; each frame shows for 200 ms, the animation
        // runs once and then posts its own removal.
        explosion.setVelocityX(50);
        explosion.animate(200, false, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
                game.getRunnableHandler().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        game.getEngine().getScene().getBottomLayer().removeEntity(pAnimatedSprite);
                    }
                });
            }
        });
    }

    public void paused() {
        // Zero velocity freezes the enemies; resumed restores the level speed for all of them.
        for (Enemy enemy : enemies)
            enemy.setVelocityX(0);
    }

    public void resumed() {
        for (Enemy enemy : enemies)
            enemy.setVelocityX(speed);
    }
}
