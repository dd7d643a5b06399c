/*
 * Runs a level-selection screen that shows five level preview images one at a time, with previous
 * and next buttons moving TmpData.level between 0 and 4. Textures, font and click sound are loaded
 * first. The scene then puts the previews and a lock overlay on the bottom layer, and the buttons
 * and best-score text on the top layer. A sprite is hidden by moving it to x = CAMERA_WIDTH, just
 * past the right edge of the 320-wide camera, and shown by moving it back on screen. A level whose
 * index is below lockedLevel shows its saved best score and the enter button; any other level
 * shows the lock overlay, and enter starts the Game activity.
 */
package com.belvaren.game.hitaircraft.scene;

import android.content.Intent;
import android.graphics.Color;

import com.belvaren.game.hitaircraft.R;
import com.belvaren.game.hitaircraft.activity.BaseActivity;
import com.belvaren.game.hitaircraft.config.SoundConfig;
import com.belvaren.game.hitaircraft.data.ScoreManager;
import com.belvaren.game.hitaircraft.data.TmpData;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * 跳转屏
 */
public class Crossing extends BaseActivity {
	// 场景设置
	private static final int CAMERA_WIDTH = 320;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Count of open levels from ScoreManager.GetLock(): indexes below it are playable, and indexes
	 * at or above it get the lock overlay.
	 */
	private int lockedLevel;// 前面锁住的关卡
	// 声音操作
	private Sound mItemClickedSound;// 点击声音

	// 以下是字体资源

	private Texture mFontTexture;
	private Font mFont;
	public ChangeableText scoreText;

	// 以下是分数面板背景
	private Texture bgTexture;
	private String[] pathBg;
	private Sprite[] spritesBg;
	private TextureRegion[] regionsBg;
	private TextureRegion regionLockBg;
	private Sprite spriteLockBg;
	/**
	 * Width of one preview image slot, used both as the atlas offset step and as the starting x
	 * step of the preview sprites.
	 */
	private int widthBg = CAMERA_WIDTH;

	// 以下是按钮资源
	private Texture mTexture;
	private TextureRegion regionPre;
	private Sprite spritePre;

	private TextureRegion regionNext;
	private Sprite spriteNext;

	private TextureRegion regionEnt;
	private Sprite spriteEnt;

	private TextureRegion regionBack;
	private Sprite spriteBack;

	private Camera mCamera;

	private ParallaxBackground parallaxBackground;

	/** onLoadEngine-->onLoadResource-->onLoadScene-->onLoadComplete **/

	@Override
	public Engine onLoadEngine() {
		// 照相机
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// 引擎Options
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				mCamera).setNeedsSound(SoundConfig.IS_PLAY_SOUND)
				.setNeedsMusic(SoundConfig.IS_PLAY_MUSIC);
		// Full screen in portrait; RatioResolutionPolicy keeps the 320:480 ratio on any display,
		// and the SoundConfig flags decide whether sound and music are set up.
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {

		// 场景中所有的精灵all init
		mTexture = new Texture(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each of these builds and loads its own textures, so mTexture is assigned again inside
		// loadBtnRes.
		loadBgRes();
		loadBtnRes();
		initScoreRes();

		// A failed load is only printed, so the screen still opens without the click sound.
		try {
			// 加载音效
			mItemClickedSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "mfx/1.WAV");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the bottom one holds the previews and lock overlay, and the top one draws
		// buttons and text over them.
		final Scene scene = new Scene(2);

		parallaxBackground = new ParallaxBackground(0, 0, 0);
		scene.setBackground(parallaxBackground);

		// Sprites are built after onLoadResources, because they read the regions and font it
		// created.
		createBgSprite(scene);
		createBtnSprite(scene);
		createFontSprite(scene);
		return scene;
	}

	@Override
	public void onLoadComplete() {
		// Selection always restarts at the first level, and the lock count is read again each time
		// the screen finishes loading.
		TmpData.level = 0;
		lockedLevel = ScoreManager.GetLock();
	}

	private void initScoreRes() {
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);

		// Size 24, antialiased, white digits from the asset font, drawn into the 256x256 font
		// texture loaded just above.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"font/digifaw.ttf", 24, true, Color.WHITE);
		this.mEngine.getFontManager().loadFont(this.mFont);

	}

	private void createFontSprite(Scene scene) {
		// Starts with the best score of level 0 stored under KEY_LEVEL_HSCORE[0], or "0" if none
		// is saved; the length of R.string.bestTemp sets how many characters the text can hold.
		scoreText = new ChangeableText(10, 10, mFont,
				getString(R.string.best)
						+ ScoreManager.sharedPreferences.getString(
								ScoreManager.KEY_LEVEL_HSCORE[0], "0"),
				getString(R.string.bestTemp).length());

		scene.getTopLayer().addEntity(scoreText);
	}

	private void loadBtnRes() {
		// Four button images share one 512x64 atlas placed left to right, so each image must end
		// before the next offset: btn_next at x 0, btn_pre at 27, btn_ent at 53 and btn_back at
		// 173.
		this.mTexture = new Texture(512, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mEngine.getTextureManager().loadTextures(mTexture);

		this.regionNext = TextureRegionFactory.createFromAsset(mTexture, this,
				"gfx/btn_next.png", 0, 0);
		this.regionPre = TextureRegionFactory.createFromAsset(mTexture, this,
				"gfx/btn_pre.png", 27, 0);
		this.regionEnt = TextureRegionFactory.createFromAsset(mTexture, this,
				"gfx/btn_ent.png", 53, 0);
		this.regionBack = TextureRegionFactory.createFromAsset(mTexture, this,
				"gfx/btn_back.png", 173, 0);
	}

	private void createBtnSprite(Scene scene) {

		// Starts at x = CAMERA_WIDTH, off screen, because the first level has no previous level.
		spritePre = new Sprite(CAMERA_WIDTH, CAMERA_HEIGHT / 2, regionPre) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Handlers act only when the finger lifts and return true, so the touch is
				// consumed.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// 播放声音
					if (SoundConfig.IS_PLAY_SOUND) {
						mItemClickedSound.play();
					}
					// Worked case, lockedLevel 2 and level 2: preview 2 moves off, level becomes
					// 1, preview 1 moves to 0, and since 1 < 2 the score for KEY_LEVEL_HSCORE[1]
					// and the enter button are shown.
					if (TmpData.level > 0) {
						spritesBg[TmpData.level].setPosition(CAMERA_WIDTH, 0);
						if (TmpData.level < lockedLevel)
							spriteLockBg.setPosition(CAMERA_WIDTH, 0);
						TmpData.level--;
						spritesBg[TmpData.level].setPosition(0, 0);
						if (TmpData.level < lockedLevel) {
							scoreText.setPosition(10, scoreText.getY());
							spriteLockBg.setPosition(CAMERA_WIDTH, 0);
							spriteEnt.setPosition(10, spriteEnt.getY());
							scoreText
									.setText(getString(R.string.best)
											+ ScoreManager.sharedPreferences
													.getString(
															ScoreManager.KEY_LEVEL_HSCORE[TmpData.level],
															"0"));
						} else {
							// Locked level: the score text and enter button move off screen and
							// the lock overlay covers the preview.
							scoreText.setPosition(CAMERA_WIDTH, scoreText
									.getY());
							spriteLockBg.setPosition(0, 0);
							spriteEnt.setPosition(CAMERA_WIDTH, spriteEnt
									.getY());
						}

					}
					// After going back there is always a later level, so next is shown again at
					// its right-edge spot.
					if (TmpData.level < 4) {
						spriteNext.setPosition(
								CAMERA_WIDTH - spriteNext.getWidth() - 10,
								spriteNext.getY());
					}
					if (TmpData.level == 0) {
						spritePre
								.setPosition(CAMERA_WIDTH, spritePre.getY());
					}
				}

				return true;
			}
		};
		// Placed 10 pixels in from the right edge at mid-height.
		spriteNext = new Sprite(CAMERA_WIDTH - regionNext.getWidth() - 10,
				CAMERA_HEIGHT / 2, regionNext) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// 播放声音
					if (SoundConfig.IS_PLAY_SOUND) {
						mItemClickedSound.play();
					}
					// Level 4 is the last index of the five previews, so stepping stops there.
					if (TmpData.level < 4) {
						spritesBg[TmpData.level].setPosition(CAMERA_WIDTH, 0);
						if (TmpData.level < lockedLevel)
							spriteLockBg.setPosition(CAMERA_WIDTH, 0);
						TmpData.level++;
						spritesBg[TmpData.level].setPosition(0, 0);
						// Worked case, lockedLevel 2 and level 1: level becomes 2, and since 2 < 2
						// is false the lock overlay is shown and enter is hidden.
						if (TmpData.level < lockedLevel) {
							scoreText.setPosition(10, scoreText.getY());
							spriteLockBg.setPosition(CAMERA_WIDTH, 0);
							spriteEnt.setPosition(10, spriteEnt.getY());
							scoreText
									.setText(getString(R.string.best)
											+ ScoreManager.sharedPreferences
													.getString(
															ScoreManager.KEY_LEVEL_HSCORE[TmpData.level],
															"0"));
						} else {
							scoreText.setPosition(CAMERA_WIDTH, scoreText
									.getY());
							spriteLockBg.setPosition(0, 0);
							spriteEnt.setPosition(CAMERA_WIDTH, spriteEnt
									.getY());
						}

					}
					if (TmpData.level > 0) {
						spritePre.setPosition(10, spritePre.getY());
					}
					// On the last level next moves off screen, the mirror of how pre is hidden at
					// level 0.
					if (TmpData.level == 4) {
						spriteNext.setPosition(CAMERA_WIDTH, spriteNext.getY());
					}

				}
				return true;
			}
		};
		// Starts at x 0 along the bottom edge; later moves put it at x 10 or hide it at
		// CAMERA_WIDTH.
		spriteEnt = new Sprite(0, CAMERA_HEIGHT - regionEnt.getHeight() - 10,
				regionEnt) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// 播放声音
					if (SoundConfig.IS_PLAY_SOUND) {
						mItemClickedSound.play();
					}

					// The chosen level stays in the static TmpData.level when this activity
					// closes.
					Intent intent = new Intent();
					intent.setClass(Crossing.this, Game.class);
					startActivity(intent);
					Crossing.this.finish();
				}
				return true;
			}
		};
		// Right-aligned, 10 pixels above the bottom edge; back closes the screen without starting
		// a game.
		spriteBack = new Sprite(CAMERA_WIDTH - regionBack.getWidth(),
				CAMERA_HEIGHT - regionBack.getHeight() - 10, regionBack) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// 播放声音
					if (SoundConfig.IS_PLAY_SOUND) {
						mItemClickedSound.play();
					}
					Crossing.this.finish();
				}
				return true;
			}
		};
		// A sprite needs both steps: adding it draws it, and registering it as a touch area makes
		// onAreaTouched fire.
		scene.getTopLayer().addEntity(spriteEnt);
		scene.getTopLayer().addEntity(spriteNext);
		scene.getTopLayer().addEntity(spritePre);
		scene.getTopLayer().addEntity(spriteBack);
		scene.registerTouchArea(spriteEnt);
		scene.registerTouchArea(spriteNext);
		scene.registerTouchArea(spritePre);
		scene.registerTouchArea(spriteBack);

		// Reads TmpData.level as it stands when the scene is built, which is before onLoadComplete
		// sets it to 0.
		if (TmpData.level == 0)
			spritePre.setPosition(CAMERA_WIDTH, spritePre.getY());
	}

	// 加载背景纹理
	private void loadBgRes() {
		// 2^10 by 2^9, which is 1024x512: the lock image at x 0 and two previews at 320 and 640
		// fit side by side in it.
		bgTexture = new Texture((int) Math.pow(2, 10), (int) Math.pow(2, 9),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);// 背景纹理
		Texture bgTexture2 = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);// 背景纹理
		this.mEngine.getTextureManager().loadTextures(bgTexture, bgTexture2);
		pathBg = new String[] { "gfx/demo1.png", "gfx/demo2.png",
				"gfx/demo3.png", "gfx/demo4.png", "gfx/demo5.png" };
		regionsBg = new TextureRegion[pathBg.length];
		// The remaining three previews sit at x 0, 320 and 640 of the second 1024x512 texture,
		// each at most widthBg wide.
		regionLockBg = TextureRegionFactory.createFromAsset(bgTexture, this,
				"gfx/locked.png", 0, 0);
		regionsBg[0] = TextureRegionFactory.createFromAsset(bgTexture, this,
				pathBg[0], widthBg * 1, 0);
		regionsBg[1] = TextureRegionFactory.createFromAsset(bgTexture, this,
				pathBg[1], widthBg * 2, 0);
		regionsBg[2] = TextureRegionFactory.createFromAsset(bgTexture2, this,
				pathBg[2], widthBg * 0, 0);
		regionsBg[3] = TextureRegionFactory.createFromAsset(bgTexture2, this,
				pathBg[3], widthBg * 1, 0);
		regionsBg[4] = TextureRegionFactory.createFromAsset(bgTexture2, this,
				pathBg[4], widthBg * 2, 0);
	}

	// 背景精灵初始化
	public void createBgSprite(final Scene scene) {

		spritesBg = new Sprite[pathBg.length];
		for (int i = 0; i < pathBg.length; i++) {

			// Preview i starts at x = 320 * i, so only preview 0 is on screen and the others lie
			// to the right.
			spritesBg[i] = new Sprite(widthBg * i, 0, regionsBg[i]);
			scene.getBottomLayer().addEntity(spritesBg[i]);
		}
		// The lock overlay starts off screen and moves to x 0 only while a locked level is
		// selected.
		spriteLockBg = new Sprite(CAMERA_WIDTH, 0, regionLockBg);
		scene.getBottomLayer().addEntity(spriteLockBg);
	}
}
