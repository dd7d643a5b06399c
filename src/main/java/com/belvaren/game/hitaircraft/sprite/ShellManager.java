/*
 * Fires player shells, with at most two alive at once, and checks their hits against the enemy
 * list given through setEnemies. That list must be set before any shell updates, because the
 * per-frame listener walks it with no null check. A hit marks the shell and posts work that
 * removes the shell and the enemy from their lists and the bottom layer, shows a centred explosion
 * and sends message 1 to the game's handler. Shells past the left edge are removed the same posted
 * way; paused and resumed freeze and restart all tracked shells.
 */
package com.belvaren.game.hitaircraft.sprite;

import com.belvaren.game.hitaircraft.config.SoundConfig;
import com.belvaren.game.hitaircraft.scene.Game;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ShellManager {
    private List<Shell> shells = new ArrayList<Shell>();
    private TiledTextureRegion tiledTextureRegion;
    private List<Enemy> enemies;
    private TiledTextureRegion explosionTextureRegion;
    private Game game;

    public ShellManager(Game game, Texture texture, TiledTextureRegion explosionTextureRegion, int px, int py) {
        tiledTextureRegion = TextureRegionFactory.createTiledFromAsset(texture, game, "gfx/shell.png", px, py, 1, 1);
        this.explosionTextureRegion = explosionTextureRegion;
        this.game = game;
    }

    public void setEnemies(List<Enemy> enemies) {
        this.enemies = enemies;
    }

    public Shell createShell(float x, float y) {
        Shell shell = null;
        // Cap of two live shells: a third request returns null without building anything.
        if (shells.size() < 2) {
            // Starts one shell width left of x, so it appears just ahead of the point given.
            shell = new Shell(x - tiledTextureRegion.getWidth(), y, tiledTextureRegion, new Shell.IfUpdateListener() {
                @Override
                public void callback(final AnimatedSprite sprite) {
                    // Once marked, a shell skips the enemy scan; the flag is never cleared.
                    if (!((Shell) sprite).isCollides) {
                        for (final Enemy enemy : enemies) {
                            if (sprite.collidesWith(enemy)) {
                                // The shell counts once, on one enemy, until its removal runs.
                                ((Shell) sprite).isCollides = true;
                                // Enemy geometry is copied now because the posted runnable removes
                                // the enemy before it builds the explosion from these values.
                                float eX = enemy.getX();
                                float eY = enemy.getY();
                                float eW = enemy.getWidth();
                                float eH = enemy.getHeight();
                                game.getRunnableHandler().postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        ILayer layer = game.getEngine().getScene().getBottomLayer();
                                        shells.remove(sprite);
                                        layer.removeEntity(sprite);
                                        enemies.remove(enemy);
                                        layer.removeEntity(enemy);
                                        if (game.mExplosionSound != null)
                                            game.mExplosionSound.play();
                                        // Centred on the enemy, with the region height divided by
                                        // Game.EXPLOSION_ROWS for one frame's height, using a
                                        // clone of the shared region.
                                        final AnimatedSprite explosion = new AnimatedSprite(eX + (eW - explosionTextureRegion.getWidth()) / 2, eY + (eH - explosionTextureRegion.getHeight() / Game.EXPLOSION_ROWS) / 2, explosionTextureRegion.clone());
                                        layer.addEntity(explosion);
                                        explosion.setVelocityX(50);
                                        game.spriteBill1.animate(10, 5);
                                        explosion.animate(150, false, new AnimatedSprite.IAnimationListener() {
                                            @Override
                                            public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
                                                game.getRunnableHandler().postRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        layer.removeEntity(pAnimatedSprite);
                                                    }
                                                });
                                            }
                                        });
                                        game.handler.sendEmptyMessage(1);
                                    }
                                });
                                // Only the first enemy hit in the scan counts.
                                break;
                            }
                        }
                    }
                    // Checked every frame whether or not the shell has hit; once x drops below 0,
                    // the shell is removed by a posted runnable.
                    if (sprite.getX() < 0) {
                        removeShell(sprite);
                    }
                }
            });
            // A shell that overlaps the last one added is dropped and null is returned, which
            // spaces out rapid shots; an empty list always accepts.
            if (shells.size() == 0 || !shells.get(shells.size() - 1).collidesWith(shell)) {
                // Only accepted shells are tracked and play the shot sound, and only when
                // SoundConfig.IS_PLAY_SOUND is set; adding the sprite to the layer is up to the
                // caller.
                shells.add(shell);
                if (SoundConfig.IS_PLAY_SOUND)
                    game.mShotSound.play();
            } else {
                shell = null;
            }
        }
        return shell;
    }

    private void removeShell(final AnimatedSprite sprite) {
        game.getRunnableHandler().postRunnable(new Runnable() {
            @Override
            public void run() {
                // Runs through the runnable handler, so the list is not changed inside a shell's
                // update callback.
                shells.remove(sprite);
                game.getEngine().getScene().getBottomLayer().removeEntity(sprite);
            }
        });
    }

    public void paused() {
        // Zero velocity freezes the shells; resumed restores the fixed Shell.speed.
        for (Shell shell : shells) {
            shell.setVelocityX(0);
        }
    }

    public void resumed() {
        for (Shell shell : shells) {
            shell.setVelocityX(Shell.speed);
        }
    }
}
