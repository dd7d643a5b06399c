/*
 * Builds the opening logo scene and hands control to the menu's Into when its timer fires. The
 * constructor loads gfx/logo.png into its own texture and sets it as the only sprite of a
 * one-layer scene. It then registers a timer on that scene, and the menu shows the scene it gets
 * from getChildrenScene.
 */
package com.belvaren.game.hitaircraft.pay;

import com.belvaren.game.hitaircraft.scene.Menu;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * The logo scene shown first; after LOGO_SECONDS on the engine's clock it switches to the menu.
 */
public class LogoInit {
	private static final float LOGO_SECONDS = 2;
	private Scene childrenScene;

	public LogoInit(final Menu menu) {
		Texture texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion logoRegion = TextureRegionFactory.createFromAsset(texture, menu,
				"gfx/logo.png", 0, 0);
		// The region can only be drawn once its texture is loaded through the engine's texture
		// manager, so this step must come before the scene is shown.
		menu.getEngine().getTextureManager().loadTexture(texture);

		childrenScene = new Scene(1);
		childrenScene.getBottomLayer().addEntity(new Sprite(0, 0, logoRegion));
		// The false argument keeps the timer from resetting, so Into runs once, LOGO_SECONDS after
		// the scene starts being updated.
		childrenScene.registerUpdateHandler(new TimerHandler(LOGO_SECONDS, false,
				new ITimerCallback() {
					public void onTimePassed(TimerHandler pTimerHandler) {
						menu.Into();
					}
				}));
	}

	public Scene getChildrenScene() {
		return childrenScene;
	}
}
