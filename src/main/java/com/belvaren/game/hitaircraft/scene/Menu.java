/*
 * Runs the game's main menu as an AndEngine activity on a 320 x 480 portrait camera. Resources
 * load into three texture atlases, a font and one click sound. onLoadScene then builds a
 * three-layer scene of button sprites, but onLoadComplete shows the LogoInit scene first, until
 * Into() swaps in the menu. Buttons act on a touch release only while the checked sprite's x
 * velocity is 0. changeMenu and moveMenu slide or jump groups of sprites between x = initX and the
 * off-screen x = 320, and two update listeners stop each slide and chain the next one. The score
 * panel reuses the jump step, and its text rows are made once and then refreshed.
 */
package com.belvaren.game.hitaircraft.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.belvaren.game.hitaircraft.R;
import com.belvaren.game.hitaircraft.activity.BaseActivity;
import com.belvaren.game.hitaircraft.config.SoundConfig;
import com.belvaren.game.hitaircraft.data.ScoreManager;
import com.belvaren.game.hitaircraft.pay.LogoInit;
import com.belvaren.game.hitaircraft.pay.PaySDK;
import com.belvaren.game.hitaircraft.sprite.MenuItem;
import com.belvaren.game.hitaircraft.sprite.MenuItem.IfUpdateListener;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Menu extends BaseActivity {

	private Camera mCamera;

	/**
	 * These are the camera's size and also the off-screen x and y where sprites are parked to hide
	 * them.
	 */
	private static final int CAMERA_WIDTH = 320;
	private static final int CAMERA_HEIGHT = 480;

	private Scene mScene;
	public ScoreManager scoreManager;
	private Font mFont;
	private Texture mFontTexture;

	/**
	 * These are the labels of the five score rows. Index i pairs with ScoreManager.KEY_SCORE[i] in
	 * makeScoreView, so both need at least five entries.
	 */
	private int[] recordStrR = { R.string.record1, R.string.record2,
			R.string.record3, R.string.record4, R.string.record5 };
	/**
	 * Stays null until the first makeScoreView call, which fills it, and is reused after that.
	 */
	public ChangeableText[] scoreTexts;

	private ParallaxBackground parallaxBackground;

	private Texture mTexture;
	private Texture bgTexture;
	private Texture recordTexture;

	private TextureRegion bgTextureRegion;

	private TextureRegion recordTextureRegion;

	/**
	 * Buttons of the main column, the sound panel and the score panel, each with its own
	 * onAreaTouched set in initMenuItemSprite.
	 */
	public MenuItem menuNewSprite;
	public MenuItem menuRecordSprite;
	public MenuItem menuOptionSprite;
	public MenuItem menuAboutSprite;
	public MenuItem menuHelpSprite;
	public MenuItem menuExitSprite;
	public MenuItem menuSoundOnSprite;
	public MenuItem menuSoundOffSprite;
	public MenuItem menuBackSprite;
	public MenuItem menuMoreSprite;
	public MenuItem menuRecordBackSprite;

	/**
	 * Full-screen score panel background on layer 1, kept hidden until the record button is
	 * tapped.
	 */
	public Sprite bgRecord;

	public TiledTextureRegion menuNewRegion;
	public TiledTextureRegion menuRecordRegion;
	public TiledTextureRegion menuOptionRegion;
	public TiledTextureRegion menuAboutRegion;
	public TiledTextureRegion menuHelpRegion;
	public TiledTextureRegion menuExitRegion;
	public TiledTextureRegion menuSoundOnRegion;
	public TiledTextureRegion menuSoundOffRegion;
	public TiledTextureRegion menuBackRegion;
	public TiledTextureRegion menuMoreRegion;

	/**
	 * Stays null when loading throws in onLoadResources, and playSound checks for that.
	 */
	private Sound mItemClickedSound;

	/**
	 * Both dialogs are built on the first tap and kept, so later taps reshow the same instance.
	 */
	private AlertDialog dlg_about;
	private AlertDialog dlg_help;
	/**
	 * Main column layout: x = 200, with rows 45 apart from y = 165, giving y = 165, 210, 255, 300,
	 * 345, 390, 435 for the seven buttons. initX is also the slide-in target the update listeners
	 * check.
	 */
	private final int initX = 200, initY = 165, initSpaceY = 45;

	@Override
	public Engine onLoadEngine() {
		// The camera covers x 0..320 and y 0..480, so a sprite placed at x = 320 sits just past
		// the right edge.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The sound and music flags are read only here, when the engine is made. Changing them
		// later alters what this class plays but not these engine options.
		return new Engine(new EngineOptions(true,
				ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				this.mCamera).setNeedsSound(SoundConfig.IS_PLAY_SOUND)
				.setNeedsMusic(SoundConfig.IS_PLAY_MUSIC));
	}

	@Override
	public void onLoadResources() {

		// This 128 x 512 atlas holds the ten button images, stacked by loadMenuItemRes at y = 0,
		// 41, 81 and so on up to 361. It must exist before that call.
		this.mTexture = new Texture((int) Math.pow(2, 7),
				(int) Math.pow(2, 9), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		loadMenuItemRes();
		// A 512 x 512 atlas is the smallest of these sizes that holds the full 320 x 480
		// background.
		bgTexture = new Texture((int) Math.pow(2, 9), (int) Math.pow(2, 9),
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTextureRegion = TextureRegionFactory.createFromAsset(bgTexture, this,
				"gfx/background_menu.png", 0, 0);
		// Also creates the ScoreManager whose preferences makeScoreView reads.
		initScore();
		// 分數記錄背景
		recordTexture = new Texture((int) Math.pow(2, 9),
				(int) Math.pow(2, 9), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		recordTextureRegion = TextureRegionFactory.createFromAsset(
				recordTexture, this, "gfx/record.png", 0, 0);

		// The atlases are handed to the texture manager so their regions can draw; initScore loads
		// the font texture on its own.
		mEngine.getTextureManager().loadTextures(mTexture, bgTexture,
				recordTexture);

		try {
			// 加載點擊按鈕聲音
			this.mItemClickedSound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "mfx/1.WAV");
			// A loop count of 0 plays the click once per play() call.
			this.mItemClickedSound.setLoopCount(0);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public Scene onLoadScene() {
		// FPSLogger logs the frame rate while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Three layers: the bottom one holds the buttons, layer 1 the score background, and the
		// top one the score texts and the score back button. So the panel covers the buttons and
		// its text draws above it.
		final Scene scene = new Scene(3);

		// A parallax factor of 0 keeps the single background sprite still, and the (0, 0, 0)
		// colour is black behind it.
		parallaxBackground = new ParallaxBackground(0, 0, 0);

		final Sprite bgSprite = new Sprite(0, 0, bgTextureRegion);
		parallaxBackground.addParallaxEntity(new ParallaxEntity(0.0f, bgSprite));

		scene.setBackground(parallaxBackground);
		initMenuItemSprite(scene);

		bgRecord = new Sprite(0, 0, recordTextureRegion);
		bgRecord.setVisible(false);
		scene.getLayer(1).addEntity(bgRecord);
		mScene = scene;
		return mScene;
	}

	@Override
	public void onLoadComplete() {
		// The menu scene built in onLoadScene is not shown yet; the LogoInit scene goes up first,
		// and Into() later switches to mScene.
		LogoInit logoInit = new LogoInit(this);
		mEngine.setScene(logoInit.getChildrenScene());
	}

	private void initScore() {
		scoreManager = new ScoreManager(this);
		mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold default typeface at size 24, antialiased and black, drawn into the 256 x 256 font
		// texture. Both are loaded below so text made with mFont can render.
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 24, true, Color.BLACK);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	/**
	 * 顯示分數
	 */
	private void makeScoreView(float refX, float refY) {
		// The caller passes the camera centre (160, 240), so the rows start at x = 80, y = 120 and
		// step 50, landing at y = 120, 170, 220, 270 and 320.
		int spaceY = 50, recordCount = 5;
		float x = refX / 2, y = refY / 2;
		// The template's length only sets the character capacity of each new ChangeableText.
		final String recordTemp = this.getString(R.string.recordTemp);

		if (scoreTexts == null)
			scoreTexts = new ChangeableText[recordCount];
		for (int i = 0; i < scoreTexts.length; i++) {
			// The first call creates each row and adds it to the top layer of the engine's current
			// scene, which is mScene when the record button is tapped. Later calls only rewrite
			// the row and show it again.
			if (scoreTexts[i] == null) {
				// A missing score key yields "", so that row shows just its label.
				scoreTexts[i] = new ChangeableText(x, y + spaceY * i, mFont,
						getString(recordStrR[i])
								+ ScoreManager.sharedPreferences.getString(
										ScoreManager.KEY_SCORE[i], ""), recordTemp.length());
				mEngine.getScene().getTopLayer().addEntity(scoreTexts[i]);
			} else {
				scoreTexts[i].setText(getString(recordStrR[i])
						+ ScoreManager.sharedPreferences.getString(
								ScoreManager.KEY_SCORE[i], ""));
				scoreTexts[i].setVisible(true);
			}
		}
		// Moves the score back button from its parked spot at (320, 480) onto the screen.
		menuRecordBackSprite.setPosition(224, 384);
	}

	/**
	 * Hides the panel again and parks its back button at (320, 480). The button is only on screen
	 * after makeScoreView has filled scoreTexts.
	 */
	private void moveOutScore() {
		for (int i = 0; i < scoreTexts.length; i++) {
			scoreTexts[i].setVisible(false);
		}
		bgRecord.setVisible(false);
		menuRecordBackSprite.setPosition(CAMERA_WIDTH, CAMERA_HEIGHT);
	}

	/**
	 * Cuts one-tile regions (1 column by 1 row) for each button down the left edge of mTexture,
	 * about 40 px apart, so each image has to fit that height without running into the next one.
	 * mTexture must be created first. menuBackRegion is shared by two sprites.
	 */
	public void loadMenuItemRes() {
		menuNewRegion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/btn_start.png", 0, 0, 1, 1);
		menuRecordRegion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/btn_record.png", 0, 41, 1, 1);
		menuOptionRegion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/btn_option.png", 0, 81, 1, 1);
		menuExitRegion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/btn_exit.png", 0, 121, 1, 1);
		menuAboutRegion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/btn_about.png", 0, 161, 1, 1);
		menuMoreRegion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/btn_more.png", 0, 361, 1, 1);
		menuHelpRegion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/btn_help.png", 0, 201, 1, 1);
		menuSoundOnRegion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/btn_sound_on.png", 0, 241, 1, 1);
		menuSoundOffRegion = TextureRegionFactory.createTiledFromAsset(
				mTexture, this, "gfx/btn_sound_off.png", 0, 281, 1, 1);
		menuBackRegion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/btn_back.png", 0, 321, 1, 1);
	}

	/**
	 * Builds eleven buttons, adds ten to the bottom layer and the score back button to the top
	 * layer, and registers all eleven as touch areas. Every handler returns true, so each touch
	 * counts as consumed even when nothing happens.
	 */
	public void initMenuItemSprite(Scene scene) {

		menuNewSprite = new MenuItem(initX, initY, menuNewRegion,
				null) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuNewSprite.getVelocityX() == 0) {
					/** Sound Play */
					if (SoundConfig.IS_PLAY_SOUND)
						playSound();

					// Starts the Crossing activity without finishing this one.
					Intent intent = new Intent();
					intent.setClass(Menu.this, Crossing.class);
					Menu.this.startActivity(intent);
				}
				return true;
			}
		};
		menuRecordSprite = new MenuItem(initX, initY + initSpaceY,
				menuRecordRegion, null) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuRecordSprite.getVelocityX() == 0) {
					/** Sound Play */
					if (SoundConfig.IS_PLAY_SOUND)
						playSound();

					// Shows the panel and fills its rows. changeMenu(3) then finds the record
					// button at x = 200, which is below 320, and parks all seven main buttons at x
					// = 320.
					bgRecord.setVisible(true);
					float fontRefX = CAMERA_WIDTH / 2, fontRefY = CAMERA_HEIGHT / 2;
					makeScoreView(fontRefX, fontRefY);
					changeMenu(3);
				}
				return true;
			}
		};
		menuOptionSprite = new MenuItem(initX, initY + 2 * initSpaceY,
				menuOptionRegion, new IfUpdateListener() {
					@Override
					public void callback(AnimatedSprite sprite) {
						if (sprite.getVelocityX() > 0) {
							if (menuExitSprite.getX() >= CAMERA_WIDTH) {
								changeMenu(0);
								changeMenu(2);
							}
						} else if (sprite.getVelocityX() < 0) {
							if (menuExitSprite.getX() <= initX) {
								changeMenu(0);
							}
						}
					}
				}) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuOptionSprite.getVelocityX() == 0) {
					/** Sound Play */
					if (SoundConfig.IS_PLAY_SOUND)
						playSound();
					// With the column at rest, this starts all seven buttons sliding right at 350
					// px/s; the listener above completes the switch.
					changeMenu(0);
				}
				return true;
			}
		};
		menuHelpSprite = new MenuItem(initX, initY + 3 * initSpaceY,
				menuHelpRegion, null) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuHelpSprite.getVelocityX() == 0) {
					/** Sound Play */
					if (SoundConfig.IS_PLAY_SOUND)
						playSound();

					// The dialog's button listener does nothing, so tapping it just closes the
					// dialog.
					if (dlg_help == null)
						dlg_help = new AlertDialog.Builder(Menu.this)
								.setTitle(R.string.help)
								.setNeutralButton(R.string.btn_enter,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}

										}).create();
					dlg_help.show();
				}
				return true;
			}
		};
		menuAboutSprite = new MenuItem(initX, initY + 4 * initSpaceY,
				menuAboutRegion, null) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuAboutSprite.getVelocityX() == 0) {
					/** Sound Play */
					if (SoundConfig.IS_PLAY_SOUND)
						playSound();

					if (dlg_about == null)
						dlg_about = new AlertDialog.Builder(Menu.this)
								.setTitle(R.string.about)
								.setIcon(R.drawable.aboutbg)
								.setNeutralButton(R.string.btn_enter,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}

										}).create();
					dlg_about.show();
				}
				return true;
			}
		};

		menuMoreSprite = new MenuItem(initX, initY + 5 * initSpaceY,
				menuMoreRegion, null) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuMoreSprite.getVelocityX() == 0) {
					/** Sound Play */
					if (SoundConfig.IS_PLAY_SOUND)
						playSound();

					PaySDK.moreGame(Menu.this);
				}
				return true;
			}
		};

		menuExitSprite = new MenuItem(initX, initY + 6 * initSpaceY,
				menuExitRegion, null) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuExitSprite.getVelocityX() == 0) {

					if (SoundConfig.IS_PLAY_SOUND)
						playSound();

					// A new confirmation dialog is built on every tap, and only the positive
					// button finishes the activity.
					new AlertDialog.Builder(Menu.this)
							.setTitle("提示")
							.setMessage("是否退出游戏？")
							.setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Menu.this.finish();
										}
									})
							.setNegativeButton(
									"取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();

				}
				return true;
			}
		};
		// Starts at initX plus its own image width; changeMenu(1) and changeMenu(2) move it from
		// there.
		menuSoundOnSprite = new MenuItem(menuSoundOnRegion.getWidth()
				+ initX, initY, menuSoundOnRegion, null) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuSoundOnSprite.getVelocityX() == 0) {
					/** Config Change */
					SoundConfig.IS_PLAY_SOUND = false;
					SoundConfig.IS_PLAY_MUSIC = false;
					changeMenu(1);
				}
				return true;
			}
		};
		menuSoundOffSprite = new MenuItem(menuSoundOffRegion.getWidth()
				+ initX, initY, menuSoundOffRegion, null) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuSoundOffSprite.getVelocityX() == 0) {
					/** Config Change */
					SoundConfig.IS_PLAY_SOUND = true;
					SoundConfig.IS_PLAY_MUSIC = true;
					// Flags are set before this check, so the click plays to confirm sound is back
					// on, when it was loaded (a menu opened with sound off has no click).
					if (SoundConfig.IS_PLAY_SOUND)
						playSound();

					changeMenu(1);
				}
				return true;
			}
		};
		menuBackSprite = new MenuItem(menuBackRegion.getWidth() + initX,
				initY + initSpaceY, menuBackRegion, new IfUpdateListener() {
					@Override
					public void callback(AnimatedSprite sprite) {
						if (sprite.getVelocityX() > 0) {
							if (sprite.getX() >= CAMERA_WIDTH) {
								sprite.setVelocityX(0f);
								menuSoundOffSprite.setVelocityX(0f);
								menuSoundOnSprite.setVelocityX(0f);
								changeMenu(0);
							}
						} else if (sprite.getVelocityX() < 0) {
							if (sprite.getX() <= initX) {
								menuSoundOffSprite.setVelocityX(0f);
								menuSoundOnSprite.setVelocityX(0f);
								sprite.setVelocityX(0f);
							}
						}
					}
				}) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuBackSprite.getVelocityX() == 0) {
					/** Sound Play */
					if (SoundConfig.IS_PLAY_SOUND)
						playSound();

					// The back button sits below x = 320, so moveMenu slides it and the current
					// sound button off to the right; the listener above then brings the main
					// column back.
					changeMenu(2);
				}
				return true;
			}
		};
		// Uses the same image as menuBackSprite and starts parked at (320, 480) until
		// makeScoreView moves it in.
		menuRecordBackSprite = new MenuItem(CAMERA_WIDTH, CAMERA_HEIGHT, menuBackRegion, null) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && menuBackSprite.getVelocityX() == 0) {
					/** Sound Play */
					if (SoundConfig.IS_PLAY_SOUND)
						playSound();

					// Hides the panel; changeMenu(3) then finds the record button at x = 320 and
					// returns all seven main buttons to x = 200.
					moveOutScore();
					changeMenu(3);
				}
				return true;
			}
		};

		ILayer bottomLayer = scene.getBottomLayer();
		bottomLayer.addEntity(menuNewSprite);
		bottomLayer.addEntity(menuRecordSprite);
		bottomLayer.addEntity(menuOptionSprite);
		bottomLayer.addEntity(menuHelpSprite);
		bottomLayer.addEntity(menuAboutSprite);
		bottomLayer.addEntity(menuMoreSprite);
		bottomLayer.addEntity(menuExitSprite);
		bottomLayer.addEntity(menuSoundOnSprite);
		bottomLayer.addEntity(menuSoundOffSprite);
		bottomLayer.addEntity(menuBackSprite);
		scene.getTopLayer().addEntity(menuRecordBackSprite);

		/* Now the scene starts to listen for touches. */
		scene.registerTouchArea(menuNewSprite);
		scene.registerTouchArea(menuRecordSprite);
		scene.registerTouchArea(menuOptionSprite);
		scene.registerTouchArea(menuHelpSprite);
		scene.registerTouchArea(menuAboutSprite);
		scene.registerTouchArea(menuMoreSprite);
		scene.registerTouchArea(menuExitSprite);
		scene.registerTouchArea(menuSoundOnSprite);
		scene.registerTouchArea(menuSoundOffSprite);
		scene.registerTouchArea(menuBackSprite);
		scene.registerTouchArea(menuRecordBackSprite);

	}

	/**
	 * Chooses the direction from the sprite's position: at x >= 320 it gets -350 px/s to slide in,
	 * anywhere else +350 px/s to slide out. It only sets the velocity; the update listeners decide
	 * where the sprite stops.
	 */
	private void moveMenu(AnimatedSprite itemSprite) {
		final float touchSpeed = 350;
		if (itemSprite.getX() >= CAMERA_WIDTH)
			itemSprite.setVelocityX(-touchSpeed);
		else
			itemSprite.setVelocityX(touchSpeed);

	}

	/**
	 * 控制Menu部件的變化
	 * 
	 * @param c
	 *            Menu部件ID
	 */
	private void changeMenu(int c) {
		// Case 0 starts or stops the main column, 1 swaps the sound buttons at once to match the
		// flag, 2 slides the back button and the current sound button, and 3 jumps the column off
		// or on for the score panel. Any other value does nothing.
		switch (c) {
		// 主Menu
		case 0:
			// 非移動中
			if (menuOptionSprite.getVelocityX() == 0) {
				moveMenu(menuNewSprite);
				moveMenu(menuRecordSprite);
				moveMenu(menuOptionSprite);
				moveMenu(menuHelpSprite);
				moveMenu(menuAboutSprite);
				moveMenu(menuMoreSprite);
				moveMenu(menuExitSprite);
			}
			// 移動中
			else {
				menuNewSprite.setVelocityX(0f);
				menuRecordSprite.setVelocityX(0f);
				menuOptionSprite.setVelocityX(0f);
				menuHelpSprite.setVelocityX(0f);
				menuAboutSprite.setVelocityX(0f);
				menuMoreSprite.setVelocityX(0f);
				menuExitSprite.setVelocityX(0f);
			}
			break;
		// 音訊Option
		case 1:
			// 音訊開啟
			if (SoundConfig.IS_PLAY_SOUND) {
				menuSoundOnSprite.setPosition(initX, menuSoundOnSprite.getY());
				menuSoundOffSprite.setPosition(CAMERA_WIDTH,
						menuSoundOffSprite.getY());
			}
			// 音訊關閉
			else {
				menuSoundOnSprite.setPosition(CAMERA_WIDTH,
						menuSoundOnSprite.getY());
				menuSoundOffSprite.setPosition(initX,
						menuSoundOffSprite.getY());
			}
			break;
		// 音訊Option 滑入/滑出
		case 2:
			moveMenu(menuBackSprite);
			// Only the button that matches the current flag moves; the other stays where
			// changeMenu(1) last put it.
			if (SoundConfig.IS_PLAY_SOUND)
				moveMenu(menuSoundOnSprite);
			else
				moveMenu(menuSoundOffSprite);

			break;
		// 分數記錄 隱藏/顯示主Menu
		case 3:
			// The record button's x stands for the column: below 320 means it is shown, so all
			// seven jump to x = 320; otherwise they all return to x = 200. Either way they jump
			// rather than slide.
			if (menuRecordSprite.getX() < CAMERA_WIDTH) {
				menuNewSprite.setPosition(CAMERA_WIDTH,
						menuNewSprite.getY());
				menuRecordSprite.setPosition(CAMERA_WIDTH,
						menuRecordSprite.getY());
				menuOptionSprite.setPosition(
						CAMERA_WIDTH, menuOptionSprite.getY());
				menuHelpSprite.setPosition(CAMERA_WIDTH,
						menuHelpSprite.getY());
				menuAboutSprite.setPosition(CAMERA_WIDTH,
						menuAboutSprite.getY());
				menuMoreSprite.setPosition(CAMERA_WIDTH,
						menuMoreSprite.getY());
				menuExitSprite.setPosition(CAMERA_WIDTH,
						menuExitSprite.getY());
			} else {
				menuNewSprite.setPosition(initX, menuNewSprite.getY());
				menuRecordSprite.setPosition(initX, menuRecordSprite.getY());
				menuOptionSprite.setPosition(initX, menuOptionSprite.getY());
				menuHelpSprite.setPosition(initX, menuHelpSprite.getY());
				menuAboutSprite.setPosition(initX, menuAboutSprite.getY());
				menuMoreSprite.setPosition(initX, menuMoreSprite.getY());
				menuExitSprite.setPosition(initX, menuExitSprite.getY());
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns false before super is reached, so the superclass never handles it;
		// every other key goes to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 點擊按鈕音效
	 */
	public void playSound() {
		// Plays the click and stops it 600 ms later on the main looper, so the tap's handler does not
		// wait for it. No click is loaded when the engine was made with sound off, so then nothing
		// plays.
		if (mItemClickedSound == null)
			return;
		mItemClickedSound.play();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				mItemClickedSound.stop();
			}
		}, 600);
	}

	/**
	 * Switches the engine from the LogoInit scene shown by onLoadComplete to the menu scene.
	 * mScene is set only after onLoadScene has run.
	 */
	public void Into() {
		mEngine.setScene(mScene);
	}
}
