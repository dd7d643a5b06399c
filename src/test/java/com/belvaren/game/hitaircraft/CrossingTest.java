/*
 * Opens the level-choice screen from the menu's new-game button, with two levels open and a best
 * of 700 saved for level 1. It then walks the levels with next and previous, and enters one. In
 * these checks, x 320 is where a hidden control sits.
 */
package com.belvaren.game.hitaircraft;

import static com.belvaren.game.hitaircraft.ScreenDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.belvaren.game.hitaircraft.data.ScoreManager;
import com.belvaren.game.hitaircraft.data.TmpData;
import com.belvaren.game.hitaircraft.scene.Crossing;
import com.belvaren.game.hitaircraft.scene.Game;
import com.belvaren.game.hitaircraft.scene.Menu;

import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrossingTest {
	private Crossing crossing;
	private Shape next, previous, enter, lock;

	@Before
	public void setUp() {
		resetStatics();
		Menu menu = launchMenu();
		ScoreManager.SetLock(2);
		// sortAndSave records the level best under TmpData.level, so setting the level first makes
		// 700 the best for level 1.
		TmpData.level = 1;
		ScoreManager.sortAndSave(700);
		tap(menu, menu.menuNewSprite);
		crossing = Robolectric.buildActivity(Crossing.class, nextStarted(menu, Crossing.class)).setup().get();
		ILayer top = crossing.getEngine().getScene().getTopLayer();
		enter = top.getEntity(0);
		next = top.getEntity(1);
		previous = top.getEntity(2);
		ILayer bottom = crossing.getEngine().getScene().getBottomLayer();
		lock = bottom.getEntity(5);
	}

	@Test
	public void nextAndPreviousWalkTheLevelsShowingLocksAndBestScores() {
		// The screen starts at level 0, whatever level was set before it opened.
		assertEquals(0, TmpData.level);
		assertEquals(320, previous.getX(), 0);
		assertEquals("最高分：0", crossing.scoreText.getText());

		tap(crossing, next);
		assertEquals(1, TmpData.level);
		assertEquals("最高分：700", crossing.scoreText.getText());
		assertEquals(10, previous.getX(), 0);
		assertEquals(10, enter.getX(), 0);
		assertEquals(320, lock.getX(), 0);

		tap(crossing, next);
		assertEquals(2, TmpData.level);
		// SetLock(2) opens only levels 0 and 1, so level 2 shows the lock at x 0 and hides both
		// enter and the score.
		assertEquals(0, lock.getX(), 0);
		assertEquals(320, enter.getX(), 0);
		assertEquals(320, crossing.scoreText.getX(), 0);

		tap(crossing, next);
		tap(crossing, next);
		assertEquals(4, TmpData.level);
		assertEquals(320, next.getX(), 0);
		// At level 4 the next button is hidden, and a tap where it sits leaves the level
		// unchanged.
		tap(crossing, next.getX() + 5, next.getY() + 5);
		assertEquals(4, TmpData.level);

		for (int i = 0; i < 4; i++)
			tap(crossing, previous);
		assertEquals(0, TmpData.level);
		assertEquals(320, previous.getX(), 0);
		assertEquals(284, next.getX(), 0);
		assertEquals(320, lock.getX(), 0);
		assertEquals(10, enter.getX(), 0);
	}

	@Test
	public void enterStartsOneGameOnTheShownLevelAndBackCloses() {
		tap(crossing, next);
		tap(crossing, enter);
		// Exactly one Game is started, and it runs the level that was shown.
		nextStarted(crossing, Game.class);
		assertNull(shadowOf(crossing).getNextStartedActivity());
		assertEquals(1, TmpData.level);
		assertTrue(crossing.isFinishing());

		// This screen is built with no intent; the tap at (260, 450) closes it without starting
		// anything.
		Crossing other = Robolectric.buildActivity(Crossing.class).setup().get();
		tap(other, 260, 450);
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
	}
}
