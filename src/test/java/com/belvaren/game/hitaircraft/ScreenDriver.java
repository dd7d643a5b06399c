/*
 * Test helpers that drive the game's activities under Robolectric as a device would: they build
 * activities, send touches through the content view, advance the main looper's clock, and read the
 * intents started and the dialogs shown. playLevel chains them. It launches Menu, raises the lock,
 * taps the new-game sprite and builds Crossing from the intent Menu started. It then steps to the
 * level and starts Game from the intent Crossing started. resetStatics restores static settings
 * that would otherwise carry over from one test to the next in the same JVM.
 */
package com.belvaren.game.hitaircraft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belvaren.game.hitaircraft.config.SoundConfig;
import com.belvaren.game.hitaircraft.data.ScoreManager;
import com.belvaren.game.hitaircraft.data.TmpData;
import com.belvaren.game.hitaircraft.pay.PaySDK;
import com.belvaren.game.hitaircraft.scene.Crossing;
import com.belvaren.game.hitaircraft.scene.Game;
import com.belvaren.game.hitaircraft.scene.Menu;

import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorBuilder;

/** Drives the screens as a user does: launches, touches on the view, dialogs, the clock. */
class ScreenDriver {
	static void resetStatics() {
		SoundConfig.IS_PLAY_SOUND = true;
		SoundConfig.IS_PLAY_MUSIC = true;
		TmpData.level = 0;
		PaySDK.getInstance().setPaidForTest(false);
		// Forgets the dialogs recorded so far, so latestDialog sees only dialogs shown afterwards.
		ShadowAlertDialog.reset();
	}

	static void idle(long millis) {
		// Runs every main-looper task that falls due within the span, including each engine tick
		// posted 16 ms after the last, so 3000 ms gives 187 updates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Launches the game and waits past the logo. */
	static Menu launchMenu() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		idle(3000);
		return menu;
	}

	/** A tap (down, then up) at a point of the camera, sent to the activity's view. */
	static void tap(BaseGameActivity activity, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Camera camera = activity.getEngine().getCamera();
		// Maps camera units to view pixels by the ratio of their sizes; on a 480-pixel-wide view
		// with a 320-wide camera, x = 100 becomes 150, and the engine's onTouch scales it back to
		// 100.
		float viewX = x * view.getWidth() / camera.getWidth(), viewY = y * view.getHeight() / camera.getHeight();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, viewX, viewY, 0));
	}

	static void tap(BaseGameActivity activity, Shape shape) {
		// Aims at the shape's centre; a 100×40 sprite at (10, 20) is tapped at (60, 40).
		tap(activity, shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	static Intent nextStarted(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity also takes the intent off Robolectric's list, so each call looks
		// at the next activity started.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static AlertDialog latestDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Menu, Start, Next until the level, Enter: the game on that level (the lock opened first). */
	static ActivityController<Game> playLevel(int level) {
		Menu menu = launchMenu();
		// Setting the lock to level + 1 before the menu is tapped opens the chosen level; level 2
		// sets it to 3.
		ScoreManager.SetLock(level + 1);
		tap(menu, menu.menuNewSprite);
		Crossing crossing = Robolectric.buildActivity(Crossing.class, nextStarted(menu, Crossing.class)).setup().get();
		// Each tap at (290, 260) is one Next, so level 2 takes two taps.
		for (int i = 0; i < level; i++)
			tap(crossing, 290, 260);
		tap(crossing, 50, 450);
		return startGame(nextStarted(crossing, Game.class));
	}

	/** Starts Game as Android does, on a device with an accelerometer. */
	static ActivityController<Game> startGame(Intent intent) {
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class, intent).create();
		// Robolectric's sensor manager has no accelerometer by default, and the engine's
		// enableAccelerometerSensor returns false without one. The sensor is therefore added after
		// create and before the remaining lifecycle steps, which follow setup()'s order.
		shadowOf(sensorManager(controller.get())).addSensor(SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build());
		controller.start().postCreate(null).resume().visible();
		return controller;
	}

	static void tilt(Game game, float x) {
		SensorManager sensorManager = sensorManager(game);
		// x becomes the first of three values, and each registered listener gets it; the engine
		// wraps the values in AccelerometerData for the game.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { x, 0, 0 }).build());
	}

	static SensorManager sensorManager(Activity activity) {
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}
}
