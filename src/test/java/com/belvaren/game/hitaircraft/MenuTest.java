/*
 * Checks the menu screen from launch: the logo scene giving way to seven buttons and the start
 * button opening level choice. It also covers the record list, the sliding option panel with its
 * sound switch, and the help, about, more-games and exit buttons. Finally, it confirms the back
 * key does nothing.
 */
package com.belvaren.game.hitaircraft;

import static com.belvaren.game.hitaircraft.ScreenDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belvaren.game.hitaircraft.config.SoundConfig;
import com.belvaren.game.hitaircraft.data.ScoreManager;
import com.belvaren.game.hitaircraft.scene.Crossing;
import com.belvaren.game.hitaircraft.scene.Menu;
import com.belvaren.game.hitaircraft.sprite.MenuItem;

import java.lang.reflect.Field;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void setUp() {
		resetStatics();
	}

	@Test
	public void launchShowsTheLogoThenTheSevenButtons() {
		// The menu is built directly, not through launchMenu, so the logo scene can be seen before
		// its timer fires.
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		Scene logo = menu.getEngine().getScene();
		assertEquals(1, logo.getLayerCount());
		assertTrue(logo.getBottomLayer().getEntity(0) instanceof Sprite);
		// 3000 ms is past the logo's two seconds, so the engine has moved on to the menu scene.
		idle(3000);
		Scene scene = menu.getEngine().getScene();
		assertNotSame(logo, scene);
		MenuItem[] buttons = { menu.menuNewSprite, menu.menuRecordSprite, menu.menuOptionSprite, menu.menuHelpSprite,
				menu.menuAboutSprite, menu.menuMoreSprite, menu.menuExitSprite };
		for (int i = 0; i < buttons.length; i++) {
			assertSame(buttons[i], scene.getBottomLayer().getEntity(i));
			assertEquals(200, buttons[i].getX(), 0);
			// The buttons stand in one column at x 200, 45 px apart from y 165, in layer order;
			// exit, at index 6, sits at 165 + 270 = 435.
			assertEquals(165 + 45 * i, buttons[i].getY(), 0);
		}
	}

	@Test
	public void startOpensCrossingAndTheClickStopsLater() throws Exception {
		Menu menu = launchMenu();
		// The point (250, 185) lies 50 px right of and 20 px below the start button's corner at
		// (200, 165).
		tap(menu, 250, 185);
		nextStarted(menu, Crossing.class);
		// The click sound is held in a private field, so reflection reads it.
		Field field = Menu.class.getDeclaredField("mItemClickedSound");
		field.setAccessible(true);
		Sound click = (Sound) field.get(menu);
		// Crossing starts while the click is still playing, and 600 ms later the sound has
		// stopped.
		assertTrue(click.isPlaying()); // the tap did not wait for the click
		idle(600);
		assertFalse(click.isPlaying());
	}

	@Test
	public void recordShowsTheFiveScoresAndBackBringsTheMenuBack() {
		Menu menu = launchMenu();
		// Through sortAndSave, 120 takes slot 0; then 300 beats it, so 300 moves into slot 0 and
		// 120 moves down to slot 1, leaving slot 2 empty.
		ScoreManager.sortAndSave(120);
		ScoreManager.sortAndSave(300);
		tap(menu, menu.menuRecordSprite);
		assertTrue(menu.bgRecord.isVisible());
		assertEquals("第一名：300", menu.scoreTexts[0].getText());
		assertEquals("第二名：120", menu.scoreTexts[1].getText());
		assertEquals("第三名：", menu.scoreTexts[2].getText());
		// While the record is shown, every menu button is hidden at x 320.
		assertEquals(320, menu.menuNewSprite.getX(), 0);
		assertEquals(320, menu.menuExitSprite.getX(), 0);

		tap(menu, 260, 400);
		assertFalse(menu.bgRecord.isVisible());
		assertFalse(menu.scoreTexts[0].isVisible());
		assertEquals(200, menu.menuNewSprite.getX(), 0);
		assertEquals(320, menu.menuRecordBackSprite.getX(), 0);
	}

	@Test
	public void optionSlidesInBackAndTheSoundButtonWhichFlipsTheSound() {
		Menu menu = launchMenu();
		tap(menu, menu.menuOptionSprite);
		// 1.5 s lets the slide finish: the menu buttons have passed 320 and stopped, while back
		// and sound-on have come in to 200 or less.
		idle(1500);
		assertTrue(menu.menuExitSprite.getX() >= 320);
		assertEquals(0, menu.menuExitSprite.getVelocityX(), 0);
		assertTrue(menu.menuBackSprite.getX() <= 200);
		assertTrue(menu.menuSoundOnSprite.getX() <= 200);
		assertEquals(0, menu.menuBackSprite.getVelocityX(), 0);

		// One tap turns sound and music off together and swaps the on button for the off button at
		// x 200.
		tap(menu, menu.menuSoundOnSprite);
		assertFalse(SoundConfig.IS_PLAY_SOUND);
		assertFalse(SoundConfig.IS_PLAY_MUSIC);
		assertEquals(320, menu.menuSoundOnSprite.getX(), 0);
		assertEquals(200, menu.menuSoundOffSprite.getX(), 0);
		tap(menu, menu.menuSoundOffSprite);
		assertTrue(SoundConfig.IS_PLAY_SOUND);
		assertEquals(200, menu.menuSoundOnSprite.getX(), 0);
		assertEquals(320, menu.menuSoundOffSprite.getX(), 0);

		tap(menu, menu.menuBackSprite);
		idle(1500);
		assertTrue(menu.menuBackSprite.getX() >= 320);
		assertTrue(menu.menuSoundOnSprite.getX() >= 320);
		// The menu returns by sliding, so once stopped its x is allowed 6 px either side of 200.
		assertEquals(200, menu.menuNewSprite.getX(), 6);
		assertEquals(0, menu.menuNewSprite.getVelocityX(), 0);
	}

	@Test
	public void soundTurnsBackOnWhenTheMenuOpenedWithSoundOff() {
		// With both switches off before launch, the option panel shows the off button, and tapping
		// it turns both back on.
		SoundConfig.IS_PLAY_SOUND = false;
		SoundConfig.IS_PLAY_MUSIC = false;
		Menu menu = launchMenu();
		tap(menu, menu.menuOptionSprite);
		idle(1500);
		assertTrue(menu.menuSoundOffSprite.getX() <= 200);
		tap(menu, menu.menuSoundOffSprite);
		assertTrue(SoundConfig.IS_PLAY_SOUND);
		assertTrue(SoundConfig.IS_PLAY_MUSIC);
		assertEquals(200, menu.menuSoundOnSprite.getX(), 0);
		assertEquals(320, menu.menuSoundOffSprite.getX(), 0);
		tap(menu, menu.menuBackSprite);
		idle(1500);
		assertEquals(200, menu.menuNewSprite.getX(), 6);
	}

	@Test
	public void helpAndAboutOpenTheirDialogsAndOkCloses() {
		Menu menu = launchMenu();
		tap(menu, menu.menuHelpSprite);
		AlertDialog help = latestDialog();
		assertTrue(help.isShowing());
		assertEquals(menu.getString(R.string.help), shadowOf(help).getTitle());
		help.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(100);
		assertFalse(help.isShowing());

		tap(menu, menu.menuAboutSprite);
		AlertDialog about = latestDialog();
		assertEquals(menu.getString(R.string.about), shadowOf(about).getTitle());
		// The about dialog also carries an icon.
		assertEquals(R.drawable.aboutbg, shadowOf(about).getIconId());
		about.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(100);
		assertFalse(about.isShowing());
	}

	@Test
	public void moreCallsTheMoreGamesService() {
		Menu menu = launchMenu();
		tap(menu, menu.menuMoreSprite);
		// The more-games button shows a toast starting with "More games".
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("More games"));
	}

	@Test
	public void exitAsksFirstAndTheBackKeyDoesNothing() {
		Menu menu = launchMenu();
		// Pressing back on the menu does not finish the activity.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isFinishing());

		tap(menu, menu.menuExitSprite);
		// The negative button keeps the menu open; only the positive button finishes it.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertFalse(menu.isFinishing());
		tap(menu, menu.menuExitSprite);
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(menu.isFinishing());
	}
}
