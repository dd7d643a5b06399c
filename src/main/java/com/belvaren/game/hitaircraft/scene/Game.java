/*
 * Runs one level of a side-scrolling shooter on AndEngine. It loads textures, sounds and a font,
 * then builds a three-layer scene with a parallax background. A repeating timer posts a shell from
 * the protagonist and adds to the score, while a per-frame update handler posts enemy spawns; both
 * act only while isPlay is true. Pause and resume flip isPlay, stop or restart the background,
 * music, managers and sensor, and slide the pause overlay in or out. A main-thread Handler takes
 * message 0 to save the score and offer retry, and message 1 to add a hit's points, run the
 * payment step and open the level-complete dialog.
 */
package com.belvaren.game.hitaircraft.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.belvaren.game.hitaircraft.R;
import com.belvaren.game.hitaircraft.activity.BaseActivity;
import com.belvaren.game.hitaircraft.config.SoundConfig;
import com.belvaren.game.hitaircraft.data.ScoreManager;
import com.belvaren.game.hitaircraft.data.TmpData;
import com.belvaren.game.hitaircraft.pay.PaySDK;
import com.belvaren.game.hitaircraft.sprite.EnemyManager;
import com.belvaren.game.hitaircraft.sprite.ProtagonistManager;
import com.belvaren.game.hitaircraft.sprite.Shell;
import com.belvaren.game.hitaircraft.sprite.ShellManager;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackgroundEx;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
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
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * The activity owns all state for the level and also takes accelerometer readings, which it uses
 * to move the protagonist.
 */
public class Game extends BaseActivity implements IAccelerometerListener{
	/**
	 * The fixed 480x320 camera means every position below is in scene units, not device pixels.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 320;
	private Camera mCamera;
	
	public EnemyManager enemyManager;
	public AnimatedSprite spriteDriver;
	public AnimatedSprite spriteBill1,spriteBill2;
	public ShellManager shellManager;
	public ProtagonistManager protagonist;
	
   
	
	private Scene playScene;

	private Texture mTexture; // for enemy
	private Texture explosionTexture; // for explosion enemy
	private Texture textureDriver; // for driver
	private Texture textureProtagonist; // for protagonist
	/**
	 * regionDriver is cut into 12 frames in one row and regionBill into 7, so dividing their
	 * widths by 12 or 7 gives one frame's width.
	 */
	private TiledTextureRegion regionDriver,regionBill;
	private TextureRegion regionDriverBg;
	
	private Sprite spriteDriverBg;
	
	public Sound mExplosionSound;
	public Sound mShotSound;
	
	// bg
	public AutoParallaxBackgroundEx.ParallaxEntityEx entityBg,entityCloud;
	
	private Texture shellTexture;
	
	
	/**
	 * This array is indexed by TmpData.level, so the level must stay between 0 and 4.
	 */
	private String[] bgsPath=new String[]{
			"gfx/bg1.png","gfx/bg2.png",
			"gfx/bg3.png","gfx/bg4.png","gfx/bg5.png"
			};
	
    /**
     * Both speeds are used as parallax factors; pausing sets them to 0 and resuming restores these
     * values.
     */
    private float speedBg=4.0f;//background speed
	private float speedCloud=15.0f;//cloud speed
	
	private Texture mAutoParallaxBackgroundTextureFG;
	private Texture mAutoParallaxBackgroundTextureBG;
	
	private TextureRegion mParallaxLayerFront;
	private TextureRegion mParallaxLayerBack;
	//sound
	private Music mMusic ;
	
	//////////////////////game state:pause /stop//////////////////
	public boolean isPlay=true;
	
	private Font mFont;
	private Texture mFontTexture; 
	public ChangeableText scoreText; 
	public int currentScore; 
	
	
	private Texture textureBtn; 
	private TextureRegion regionContinue; 
	private TextureRegion regionExit; 
	private TextureRegion regionPause; 
	private TextureRegion regionPaused; 
	private Texture texturePaused; 
	private Sprite spritePauseBg,spriteContinue,spriteExit,spritePause; 
	/**
	 * Set once payment succeeds, so message 1 skips the payment check for the rest of this run.
	 */
	private boolean activity;
	
	/**
	 * The explosion sheet is cut into 3 columns by this many rows.
	 */
	public static final int EXPLOSION_ROWS=3;
	
	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Sound and music support are only requested when the SoundConfig flags allow them, and
		// the ratio policy keeps the 3:2 aspect.
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
				CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(SoundConfig.IS_PLAY_SOUND)
				.setNeedsMusic(SoundConfig.IS_PLAY_MUSIC));
	}

	@Override
	public void onLoadResources() {
		// The score and pause helpers create and load their own textures before the rest.
		initScoreRes(); 
		initPausedRes(); 
		
		
		// Three images share this texture at fixed offsets: ren at (0,0), biao at (0,71) and
		// yibiao at (841,0). Moving or resizing one means keeping them from overlapping.
		textureDriver = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		regionDriver = TextureRegionFactory.createTiledFromAsset(textureDriver,
				this, "gfx/ren.png", 0, 0, 12, 1);
		
		regionBill = TextureRegionFactory.createTiledFromAsset(textureDriver,
				this, "gfx/biao.png", 0, 71, 7, 1);
		
		regionDriverBg=TextureRegionFactory.createFromAsset(textureDriver, 
				this, "gfx/yibiao.png", 841, 0);
		
		
		mTexture=new Texture(128, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		explosionTexture=new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// This single explosion region is shared by the protagonist, enemy and shell managers.
		TiledTextureRegion explosionTextureRegion=TextureRegionFactory.
			createTiledFromAsset(explosionTexture, this,"gfx/explosion.png",0, 0,3, EXPLOSION_ROWS);

		
		// load the protagonist
		textureProtagonist=new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		protagonist=new ProtagonistManager(this, textureProtagonist, explosionTextureRegion, 0, 0);

		//load enemy des
		enemyManager=new EnemyManager(this, mTexture, explosionTextureRegion, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,TmpData.level);

		//load shell textureRegion
		shellTexture=new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		shellManager=new ShellManager(this, shellTexture, explosionTextureRegion, 0, 0);
		
		
		//load scene des
		this.mAutoParallaxBackgroundTextureFG=new Texture(1024, 512, TextureOptions.DEFAULT);
		this.mAutoParallaxBackgroundTextureBG=new Texture(1024, 512, TextureOptions.DEFAULT);
		this.mParallaxLayerFront = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTextureFG, this, "gfx/bg_cloud.png", 0, 0);
		// The background image depends on the level, for example bg3.png on level 2.
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTextureBG, this, bgsPath[TmpData.level], 0, 0);

		
		// All textures are loaded in one call, after every region on them has been created.
		this.mEngine.getTextureManager().loadTextures(this.mTexture,textureDriver,this.mAutoParallaxBackgroundTextureFG,this.mAutoParallaxBackgroundTextureBG,this.shellTexture,this.explosionTexture,this.textureProtagonist);
		
		
		// On failure only the stack trace is printed and the fields stay null, which is why every
		// use of mMusic checks for null.
		try {
			this.mExplosionSound=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/explosion.ogg");
			this.mShotSound=SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/shot.wav");
			this.mMusic=MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "mfx/bg.mp3");
			
			mMusic.setLooping(true);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// Three layers: the bottom one holds play sprites, layer 1 the dashboard on the right, and
		// the top one the pause overlay, so the overlay covers play.
		this.playScene=new Scene(3);
		
		// The background's rate grows with level, from 6 on level 0 to 14 on level 4.
		AutoParallaxBackgroundEx autoParallaxBackground=new AutoParallaxBackgroundEx(6+2*TmpData.level);
		
		Sprite spriteBg=new Sprite(0, 0, this.mParallaxLayerBack);
		entityBg=new AutoParallaxBackgroundEx.ParallaxEntityEx(speedBg,spriteBg,2, new AutoParallaxBackgroundEx.ParallaxEntityExCallBack() {
			
			public void UpdataOffset(float UpAfter_mParallaxValue) {
				
			}
		});
		autoParallaxBackground.addParallaxEntity(entityBg);
		
		Sprite spriteBg1=new Sprite(0,0,this.mParallaxLayerFront);
		entityCloud=new AutoParallaxBackgroundEx.ParallaxEntityEx(speedCloud,spriteBg1,2, new AutoParallaxBackgroundEx.ParallaxEntityExCallBack() {
			
			public void UpdataOffset(float UpAfter_mParallaxValue) {
				
			}
		});
		
		autoParallaxBackground.addParallaxEntity(entityCloud);
		
		this.playScene.setBackground(autoParallaxBackground);
		
		// The protagonist starts one driver frame in from the right edge, at y 160, the middle of
		// the screen.
		AnimatedSprite protagonistSprite=this.protagonist.createSprite(CAMERA_WIDTH-this.regionDriver.getWidth()/12, 160);
		
		createPausedSprite(this.playScene); 
		
		makeScoreView(this.playScene);
		
		this.playScene.getBottomLayer().addEntity(protagonistSprite);
		
		// The driver is centred vertically at the right edge, while the two bill sprites sit at
		// the bottom and the top.
		spriteDriver=new AnimatedSprite(CAMERA_WIDTH-this.regionDriver.getWidth()/12, (CAMERA_HEIGHT-this.regionDriver.getHeight())/2, this.regionDriver);
		
		spriteBill1=new AnimatedSprite(CAMERA_WIDTH-this.regionBill.getWidth()/7, CAMERA_HEIGHT-this.regionBill.getHeight(), this.regionBill);
		
		// A cloned region lets spriteBill2 animate without changing the frame shown by
		// spriteBill1.
		spriteBill2=new AnimatedSprite(CAMERA_WIDTH-this.regionBill.getWidth()/7,0 , this.regionBill.clone());
		
		spriteDriverBg=new Sprite(CAMERA_WIDTH-this.regionDriverBg.getWidth(), 0, regionDriverBg);
		
		this.playScene.getLayer(1).addEntity(spriteDriverBg);
		this.playScene.getLayer(1).addEntity(spriteDriver);
		this.playScene.getLayer(1).addEntity(spriteBill1);
		this.playScene.getLayer(1).addEntity(spriteBill2);
		
		// Registering runnableHandler here makes runnables posted by the timer and the spawner run
		// on the next scene update.
		this.playScene.registerUpdateHandler(this.runnableHandler);
		this.playScene.registerUpdateHandler(this.updateHandler);		
		
		return this.playScene;
	}

	@Override
	public void onLoadComplete() {
		// This needs the protagonist sprite from onLoadScene, and it gives the shell manager the
		// enemy list to hit.
		this.enemyManager.setPlayer(this.protagonist.getSprite());
		this.shellManager.setEnemies(this.enemyManager.getEnemies());

		// The timer is registered only here, so shells and score start once loading is done.
		mEngine.getScene().registerUpdateHandler(this.timeHandler);
		if (mMusic!=null) {
			mMusic.play();
		}
		// Frames change every 250 ms for the driver and every 20 ms for the lower bill;
		// spriteBill1 is never animated.
		spriteDriver.animate(250,true);
		spriteBill2.animate(20,true);
	}

	private RunnableHandler runnableHandler = new RunnableHandler();
	
	/**
	 * This repeating 0.01 s timer fires shells and adds score while playing.
	 */
	private TimerHandler timeHandler=new TimerHandler(0.01f, true, new ITimerCallback() {		
		public void onTimePassed(TimerHandler pTimerHandler) {
			if (isPlay) {
				final AnimatedSprite player=Game.this.protagonist.getSprite();
				if (player!=null) {
					Game.this.runnableHandler.postRunnable(new Runnable() {
						
						public void run() {
							// The shell starts left of the player, by the player's width plus one
							// driver frame, at the player's vertical centre. createShell may
							// return null, in which case nothing is added.
							Shell shell=Game.this.shellManager.createShell(CAMERA_WIDTH-player.getWidth()-regionDriver.getWidth()/12, player.getY()+player.getHeight()/2f);
							if (shell!=null) {
								Game.this.mEngine.getScene().getBottomLayer().addEntity(shell);
							}
						}
					});
				}
				// Each timer tick adds level + 1 to the score: 1 per tick on level 0, 5 on level
				// 4. The score is also raised by message 1 on the main thread, hence the lock.
				synchronized (Game.this) {
					currentScore+=TmpData.level+1;
					updateScoreView(); 
				}
			}	
		}
	});

	private IUpdateHandler updateHandler=new IUpdateHandler() {
		
		public void reset() {
			
		}
		
		public void onUpdate(float pSecondsElapsed) {
			if (isPlay) {
				createEnemy();
			}
		}
	};
	
	private int counter=0;

	/**
	 * Each call posts one spawn attempt, so the update handler makes one attempt per frame.
	 */
	private void createEnemy() {
		this.runnableHandler.postRunnable(new Runnable() {
			
			public void run() {
				Random random=new Random();
				
				// Each attempt raises the counter with probability 0.1, and an enemy spawns once
				// it passes 5. It takes six raises, which is about 60 frames on average.
				if (random.nextFloat()<0.1) {
					counter++;
				}
				
				if (counter>5) {
					counter=0;
					
					// Enemies enter at x 0, at a random height in [0, 320).
					float start=CAMERA_HEIGHT*random.nextFloat();
					AnimatedSprite enemy=Game.this.enemyManager.createEnemy(0,start);
					if (enemy!=null) {
						Game.this.mEngine.getScene().getBottomLayer().addEntity(enemy);
					}
				}
				
			}
		});
	}

	public RunnableHandler getRunnableHandler() {
		return runnableHandler;
	}
	
	private void initPausedRes() {
		// Pause
		texturePaused = new Texture((int) Math.pow(2, 9), (int) Math.pow(2, 9), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		
		this.regionPaused =TextureRegionFactory.createFromAsset(texturePaused,this, "gfx/paused.png",0,0);
		
		textureBtn = new Texture((int) Math.pow(2, 7), (int) Math.pow(2, 7), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Buttons
		this.regionContinue = TextureRegionFactory.createFromAsset(this.textureBtn, this, "gfx/btn_continue.png", 0, 0);
		// The buttons are packed at x 0, 41 and 81 on the 128-wide texture, so each image must fit
		// about 40 pixels.
		this.regionExit = TextureRegionFactory.createFromAsset(this.textureBtn, this, "gfx/btn_menu.png", 41, 0);
		this.regionPause = TextureRegionFactory.createFromAsset(this.textureBtn, this, "gfx/btn_pause.png", 81, 0);
		this.mEngine.getTextureManager().loadTextures(this.textureBtn,this.texturePaused);
	}

	private void createPausedSprite(final Scene scene) {
		// The pause background starts at x 480, just off the right edge, until onGamePaused moves
		// it to 0.
		this.spritePauseBg = new Sprite(CAMERA_WIDTH,0,this.regionPaused);

		this.spriteContinue = new Sprite(CAMERA_WIDTH - this.regionContinue.getWidth(), CAMERA_HEIGHT - this.regionContinue.getHeight(),this.regionContinue) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// isPlay must be set first, because onGameResumed restores play only when it is
				// true. Each handler here returns true, claiming the touch.
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP) {
					isPlay=true;
					onGameResumed();
				}
				return true;
			}
		};
		this.spriteExit = new Sprite(CAMERA_WIDTH - this.regionExit.getWidth(), 0,this.regionExit) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP) {
					// The score is saved before the activity closes.
					ScoreManager.sortAndSave(currentScore);
					finish();
				}
				return true;
			}
		};
		
		this.spritePause = new Sprite(0, 0,this.regionPause) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The check on isPlay stops a second pause from re-running onGamePaused.
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP&&isPlay) {					
						onGamePaused();
				}
				return true;
			}
		};

		scene.getTopLayer().addEntity(this.spritePauseBg);
		scene.getTopLayer().addEntity(this.spriteContinue);
		scene.getTopLayer().addEntity(this.spriteExit);

		// The pause button sits on the bottom layer, so the overlay on the top layer covers it.
		scene.getBottomLayer().addEntity(this.spritePause);
		scene.registerTouchArea(this.spriteContinue);
		scene.registerTouchArea(this.spriteExit);
		scene.registerTouchArea(this.spritePause);
	}

	public void initScoreRes(){
        this.currentScore=0;
        
        this.mFontTexture=new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
        // Black 24-point antialiased digits.
        this.mFont=FontFactory.createFromAsset(this.mFontTexture, this, "font/digifaw.ttf", 24.0f, true, 0xFF000000);
        
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture); 
        this.mEngine.getFontManager().loadFont(this.mFont);
	}
	
	public void makeScoreView(Scene scene) {
		// The text's capacity is fixed at the length of R.string.score1, which caps how many
		// characters the score can show.
		this.scoreText = new ChangeableText(0, 0, this.mFont, getString(R.string.score)+this.currentScore, getString(R.string.score1).length()); 
		// 文字旋转 
		this.scoreText.setRotation(-90);
		// 旋转后的文字贴在屏幕左边，底部对齐
		this.scoreText.setPosition((this.scoreText.getHeight() -this.scoreText.getWidth()) / 2f,CAMERA_HEIGHT - (this.scoreText.getWidth()+this.scoreText.getHeight()) / 2f);
		scene.getBottomLayer().addEntity(this.scoreText); 
	}	
	
	
	public void updateScoreView() {
		// At exactly Integer.MAX_VALUE the score wraps to 0. Otherwise the rotation centre is
		// saved around setText, so the rotated label keeps its place when its width changes.
		if (currentScore==Integer.MAX_VALUE) {
			currentScore=0;
		}else {
			float tmpX=this.scoreText.getRotationCenterX();
			float tmpY=this.scoreText.getRotationCenterY();
			this.scoreText.setText(getString(R.string.score)+this.currentScore);
			this.scoreText.setRotationCenter(tmpX, tmpY);
		}	
	}
	
	/**
	 * The time of the last accepted accelerometer move, in milliseconds.
	 */
	long lastMoveTime;
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		// Moves are throttled to one per 20 ms, and only the X axis is used. The first reading
		// always passes, since lastMoveTime starts at 0.
		if(System.currentTimeMillis() - lastMoveTime > 20) {
			lastMoveTime = System.currentTimeMillis();
			// The protagonist manager gets the x reading and the camera bounds.
			protagonist.changePosition(0, pAccelerometerData.getX(), CAMERA_WIDTH, CAMERA_HEIGHT);
		}
	}
	
	@Override
	public void onGameResumed() {
		// Callers set isPlay to true first; if it is false only the superclass is resumed.
		if (isPlay) {
			this.enableAccelerometerSensor(this);
			if (mMusic!=null) {
				mMusic.play();
			}
			this.entityCloud.setParallaxFactor(speedCloud);
			this.entityBg.setParallaxFactor(speedBg);
			this.enemyManager.resumed();
			this.shellManager.resumed();
			// The overlay and both buttons move to x 480, off screen, while each keeps its current
			// y.
			this.spritePauseBg.setPosition(CAMERA_WIDTH, 0);
			this.spriteContinue.setPosition(CAMERA_WIDTH, spriteContinue.getY());
			this.spriteExit.setPosition(CAMERA_WIDTH, spriteExit.getY());
			spriteDriver.animate(250,true);
			spriteBill2.animate(20,true);
		}
		
		super.onGameResumed();
		
	}


	@Override
	public void onGamePaused() {
		// isPlay is cleared first so the timer and spawner stop at their next tick.
		isPlay=false;
		mEngine.disableAccelerometerSensor(this);
		if (mMusic!=null) {
			mMusic.pause();
		}
		this.entityCloud.setParallaxFactor(0);
		this.entityBg.setParallaxFactor(0);
		this.enemyManager.paused();
		this.shellManager.paused();
		// The overlay covers the screen, and each button moves so its right edge meets the
		// screen's.
		this.spritePauseBg.setPosition(0, 0);
		this.spriteContinue.setPosition(CAMERA_WIDTH-spriteContinue.getWidth(), spriteContinue.getY());
		this.spriteExit.setPosition(CAMERA_WIDTH-spriteExit.getWidth(), spriteExit.getY());
		spriteDriver.stopAnimation();
		spriteBill2.stopAnimation();
		super.onGamePaused();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isPlay) {
				onGamePaused();
			}else {
				isPlay=true;
				onGameResumed();
			}
			break;
	
		default:
			break;
		}
		
		return false;
	}
	
	//game result handler
	
	public Handler handler =new Handler(new Handler.Callback() {
		
		public boolean handleMessage(Message msg) {
			int i;
			AlertDialog.Builder builder;
			
			switch (msg.what) {
			case 0:
				// Message 0 saves the score and offers retry, which starts a new Game at the same
				// level, or return.
				ScoreManager.sortAndSave(currentScore);
				//获取当前过关数
				i=ScoreManager.GetLock();
				//当前得分
				String retry="当前得分："+currentScore;
				
				
				builder = new AlertDialog.Builder(Game.this).setCancelable(false)
				.setTitle(R.string.end).setMessage(retry).
				setNeutralButton(R.string.btn_retry, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						Intent intent=new Intent();
						intent.setClass(Game.this, Game.class);
						Game.this.startActivity(intent);
						Game.this.finish();
					}
				}).setNegativeButton(R.string.btn_enter, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						Game.this.finish();
					}
				});
				
				builder.create().show();
				
				break;
				
			case 1:
				// Message 1 adds 10 points per call, under the lock the timer takes.
				synchronized (Game.this) {
					currentScore+=10;
					updateScoreView();
				}
				
				// This runs only on the second level (index 1) and until payment succeeds here.
				// Play is paused first; on success the flag is set and the break skips the level
				// check, and on failure the activity closes.
				if ((TmpData.level+1)==2&&activity==false) {
					ScoreManager.GetLock();
					if (!ScoreManager.getActivity()) {
						if (isPlay) {                                                 
							onGamePaused();
						}
						if (PaySDK.getInstance().Pay(Game.this)) {
							ScoreManager.setActivity(true);
							activity=true;
							break;
						}else {
							Game.this.finish();
						}
					}
				}
				
				// The target is level*10000 + 10000, so level 0 needs 10000 and level 2 needs
				// 30000. It is checked only when a message 1 arrives.
				if (currentScore>=(TmpData.level*10000+10000)) {
					String result;
					int retryOrNext = R.string.btn_next;
					ScoreManager.sortAndSave(currentScore);
					//获取当前过关数
					i=ScoreManager.GetLock();
					// On the last level the button offers a retry at level 4. Otherwise the level
					// is raised before the dialog, so the restarted Game loads the next
					// background.
					if (TmpData.level>=4) {
						retryOrNext=R.string.btn_retry;
						result="游戏结束"+"\n"+"当前得分："+currentScore;
					}else {
						TmpData.level++;
						result="开启新关卡"+"\n"+"当前得分："+currentScore;
					}
					//过关数加一
					ScoreManager.SetLock(i+1);
					// 构造对话框对象
					builder = new AlertDialog.Builder(Game.this).setCancelable(false)
					.setTitle(R.string.end).setMessage(result).
					setNeutralButton(retryOrNext, new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							Intent intent=new Intent();
							intent.setClass(Game.this, Game.class);
							Game.this.startActivity(intent);
							Game.this.finish();
						}
					}).setNegativeButton(R.string.btn_enter, new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) {
							Game.this.finish();
						}
					});
					// 显示
					builder.create().show();
				}
				break;

			default:
				break;
			}
			// Returning false marks the message as not handled by this callback.
			return false;
		}
	});
}
