/*
 * Plays the game screen: enemies spawned and placed by hand, a tilt sensor moving the player,
 * shells scoring hits and a collision ending the game. It also covers score thresholds opening
 * levels, pausing and resuming, and the pay gate on level 1. Each test starts from reset statics.
 */
package com.belvaren.game.hitaircraft;

import static com.belvaren.game.hitaircraft.ScreenDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.belvaren.game.hitaircraft.data.ScoreManager;
import com.belvaren.game.hitaircraft.data.TmpData;
import com.belvaren.game.hitaircraft.pay.PaySDK;
import com.belvaren.game.hitaircraft.scene.Game;
import com.belvaren.game.hitaircraft.sprite.Enemy;
import com.belvaren.game.hitaircraft.sprite.Shell;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Before
	public void setUp() {
		resetStatics();
	}

	/** An enemy made and added as the game makes them, then put at this height. */
	private static Enemy spawn(Game game, float y) {
		Enemy enemy;
		// createEnemy returns null while a new enemy would overlap one just sent, so the helper
		// waits in 100 ms steps until one is made.
		while ((enemy = game.enemyManager.createEnemy(0, 0)) == null)
			idle(100); // it overlapped one the game had just sent
		enemy.setPosition(enemy.getX(), y);
		game.getEngine().getScene().getBottomLayer().addEntity(enemy);
		return enemy;
	}

	/** An enemy on the shells' line; returns the score gained on the update that removed it. */
	private static int shootDown(Game game) {
		AnimatedSprite player = game.protagonist.getSprite();
		Enemy enemy = spawn(game, 0);
		// Centres the enemy 6 px above the player's middle, which is the line the shells fly
		// along.
		enemy.setPosition(enemy.getX(), player.getY() + player.getHeight() / 2 - 6 - enemy.getHeight() / 2);
		int before = game.currentScore;
		for (int i = 0; i < 200 && game.enemyManager.getEnemies().contains(enemy); i++) {
			// The score is read before each 16 ms step, so the result is the gain from the single
			// step that removed the enemy, not the running total.
			before = game.currentScore;
			idle(16);
		}
		assertFalse(game.enemyManager.getEnemies().contains(enemy));
		return game.currentScore - before;
	}

	private static int count(ILayer layer, Class<?> kind) {
		int n = 0;
		for (int i = 0; i < layer.getEntityCount(); i++)
			if (layer.getEntity(i).getClass() == kind)
				n++;
		return n;
	}

	private static void pressBack(Game game) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void playMovesEnemiesAndPlayerFiresScoresScrollsAndSpawns() {
		Game game = playLevel(0).get();
		Enemy enemy = spawn(game, 0);
		float x = enemy.getX();
		idle(160);
		// At 250 px per second, 160 ms carries the enemy about 40 px right; the 5 px tolerance
		// absorbs frame timing.
		assertEquals(x + 250 * 0.16f, enemy.getX(), 5);

		AnimatedSprite player = game.protagonist.getSprite();
		float y = player.getY();
		tilt(game, 4);
		assertEquals(y + 10, player.getY(), 0);
		idle(30);
		try {
			// Without this wait the next tilt would be dropped, and the clamp check below would
			// not be tested.
			Thread.sleep(25); // the game lets one move through per 20 ms of the wall clock
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		tilt(game, 1000);
		// A very large tilt is clamped, so the player's bottom edge rests at y 320.
		assertEquals(320 - player.getHeight(), player.getY(), 0);

		ILayer layer = game.getEngine().getScene().getBottomLayer();
		int shells = count(layer, Shell.class);
		assertTrue(shells >= 1 && shells <= 2);
		assertTrue(game.currentScore > 0);
		assertEquals("得分：" + game.currentScore, game.scoreText.getText());
		assertTrue(game.entityBg.getShape().getX() > 0);
		// The cloud layer has scrolled farther than the background layer.
		assertTrue(game.entityCloud.getShape().getX() > game.entityBg.getShape().getX());

		for (int i = 0; i < 100 && game.enemyManager.getEnemies().size() < 2; i++)
			idle(100);
		Enemy spawned = game.enemyManager.getEnemies().get(1);
		assertEquals(250, spawned.getVelocityX(), 0);
		// A newly spawned enemy enters from the left, at x under 30, moving at the same 250 px per
		// second.
		assertTrue(spawned.getX() < 30);
	}

	@Test
	public void aShellHittingAnEnemyRemovesBothExplodesAndAddsTen() {
		Game game = playLevel(0).get();
		assertTrue(shootDown(game) >= 10);
		ILayer layer = game.getEngine().getScene().getBottomLayer();
		idle(16);
		// After one more update, an explosion whose exact class is AnimatedSprite is in the layer.
		assertTrue(count(layer, AnimatedSprite.class) >= 1);
		assertTrue(game.spriteBill1.isAnimationRunning());
	}

	@Test
	public void anEnemyHittingThePlayerEndsTheGameSavesTheScoreAndOffersRetry() {
		Game game = playLevel(0).get();
		AnimatedSprite player = game.protagonist.getSprite();
		Enemy enemy = spawn(game, 0);
		// The enemy's bottom sits 5 px below the player's top, so the two overlap at once.
		enemy.setPosition(enemy.getX(), player.getY() + 5 - enemy.getHeight());
		for (int i = 0; i < 100 && latestDialog() == null; i++)
			idle(100);
		AlertDialog dialog = latestDialog();
		assertNull(game.protagonist.getSprite());
		// Game over removes the player sprite and unregisters the tilt listener.
		assertTrue(shadowOf(sensorManager(game)).getListeners().isEmpty());
		assertEquals("当前得分：" + game.currentScore, shadowOf(dialog).getMessage());
		assertEquals(String.valueOf(game.currentScore), ScoreManager.sharedPreferences.getString(ScoreManager.KEY_SCORE[0], ""));
		// With level 0 running, the final score becomes both the top score and the best for level
		// 0.
		assertEquals(String.valueOf(game.currentScore), ScoreManager.sharedPreferences.getString(ScoreManager.KEY_LEVEL_HSCORE[0], ""));
		// The neutral button retries: a fresh Game starts and this one finishes.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(16);
		nextStarted(game, Game.class);
		assertTrue(game.isFinishing());
	}

	@Test
	public void reachingTheLevelScoreOpensTheNextLevel() {
		Game game = playLevel(0).get();
		// From 9990, a hit worth at least 10 reaches 10000, which opens the next level here.
		game.currentScore = 9990;
		shootDown(game);
		assertEquals(1, TmpData.level);
		assertEquals(2, ScoreManager.GetLock());
		// The level 0 best holds the score, so it was saved before the level moved to 1.
		assertTrue(Integer.parseInt(ScoreManager.sharedPreferences.getString(ScoreManager.KEY_LEVEL_HSCORE[0], "0")) >= 10000);
		AlertDialog dialog = latestDialog();
		assertEquals(game.getString(R.string.btn_next), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(16);
		assertTrue(game.isFinishing());
	}

	@Test
	public void thresholdsAndTheLastLevelCap() {
		Game game = playLevel(4).get();
		// The game is paused first, so only the two messages below change the score.
		tap(game, 20, 20);
		game.currentScore = 49989;
		game.handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Starting from 49989, the first message brings no dialog and the second one does.
		assertNull(latestDialog());
		game.handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, TmpData.level);
		// Level 4 is the last, so the level stays at 4, the lock still rises to 6, and the dialog
		// offers retry instead of next.
		assertEquals(6, ScoreManager.GetLock());
		assertEquals(game.getString(R.string.btn_retry), latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText());
	}

	@Test
	public void pauseStopsEverythingAndContinueBackAndMenuAct() {
		ActivityController<Game> controller = playLevel(0);
		Game game = controller.get();
		Enemy enemy = spawn(game, 0);
		idle(200);
		tap(game, 20, 20);
		// The tap at (20, 20) pauses the game and moves the overlay to x 0.
		assertFalse(game.isPlay);
		Shape overlay = game.getEngine().getScene().getTopLayer().getEntity(0);
		assertEquals(0, overlay.getX(), 0);
		int score = game.currentScore;
		float enemyX = enemy.getX(), bgX = game.entityBg.getShape().getX();
		// While paused, half a second changes neither the score, the enemy, the background nor the
		// animation.
		idle(500);
		assertEquals(score, game.currentScore);
		assertEquals(enemyX, enemy.getX(), 0);
		assertEquals(bgX, game.entityBg.getShape().getX(), 0);
		assertFalse(game.spriteBill2.isAnimationRunning());
		assertTrue(shadowOf(sensorManager(game)).getListeners().isEmpty());

		// The tap at (460, 300) continues play, moving the overlay off to x 480 and restoring the
		// enemy's speed; back toggles the pause each time.
		tap(game, 460, 300);
		assertTrue(game.isPlay);
		assertEquals(480, overlay.getX(), 0);
		assertEquals(250, enemy.getVelocityX(), 0);
		pressBack(game);
		assertFalse(game.isPlay);
		pressBack(game);
		assertTrue(game.isPlay);

		controller.pause();
		// Pausing and resuming the activity leaves the game paused, with the overlay shown.
		controller.resume();
		assertFalse(game.isPlay);
		assertEquals(0, overlay.getX(), 0);
		// Tapping menu on the paused screen saves the score and closes the game.
		tap(game, 460, 20);
		assertEquals(String.valueOf(game.currentScore), ScoreManager.sharedPreferences.getString(ScoreManager.KEY_SCORE[0], ""));
		assertTrue(game.isFinishing());
	}

	@Test
	public void unpaidSecondLevelClosesOnTheFirstHit() {
		Game game = playLevel(1).get();
		// Without payment, the first hit on level 1 pauses and closes the game, and no activation
		// is saved.
		shootDown(game);
		assertFalse(game.isPlay);
		assertTrue(game.isFinishing());
		assertFalse(ScoreManager.getActivity());
	}

	@Test
	public void paidSecondLevelSavesTheActivationAndAsksOnce() {
		PaySDK.getInstance().setPaidForTest(true);
		Game game = playLevel(1).get();
		shootDown(game);
		assertFalse(game.isFinishing());
		assertTrue(ScoreManager.getActivity());
		assertFalse(game.isPlay);
		tap(game, 460, 300);
		// Once the activation is stored the gate is not asked again, even though payment now
		// reports false.
		PaySDK.getInstance().setPaidForTest(false);
		assertTrue(shootDown(game) >= 10);
		assertTrue(game.isPlay);
		assertFalse(game.isFinishing());
	}

	@Test
	public void anEarlierActivationSkipsThePayGate() {
		Game game = playLevel(1).get();
		// The activation is set after launch, yet it is still read at the first hit.
		ScoreManager.setActivity(true);
		shootDown(game);
		assertTrue(game.isPlay);
		assertFalse(game.isFinishing());
	}
}
