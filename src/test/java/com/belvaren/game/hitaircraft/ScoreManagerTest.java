/*
 * Checks under Robolectric that ScoreManager keeps the five best scores in descending order, with
 * duplicates included, and writes a per-level best only under the key of the level set in TmpData.
 */
package com.belvaren.game.hitaircraft;

import static org.junit.Assert.*;

import com.belvaren.game.hitaircraft.data.ScoreManager;
import com.belvaren.game.hitaircraft.data.TmpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {
	@Test
	public void topFiveStayOrderedAndLevelBestOnlyRises() {
		// The new instance is dropped, so the constructor runs only for its effect on the static
		// state checked below.
		new ScoreManager(RuntimeEnvironment.getApplication());
		assertEquals(1, ScoreManager.GetLock());
		assertFalse(ScoreManager.getActivity());
		TmpData.level = 2;
		for (int score : new int[] { 50, 300, 120, 300, 10, 200 })
			ScoreManager.sortAndSave(score);
		// Six scores fill five slots, so the lowest, 10, drops out and both 300s keep a slot.
		String[] expected = { "300", "300", "200", "120", "50" };
		for (int i = 0; i < 5; i++)
			assertEquals(expected[i], ScoreManager.sharedPreferences.getString(ScoreManager.KEY_SCORE[i], ""));
		assertEquals("300", ScoreManager.sharedPreferences.getString(ScoreManager.KEY_LEVEL_HSCORE[2], ""));
		assertEquals("", ScoreManager.sharedPreferences.getString(ScoreManager.KEY_LEVEL_HSCORE[0], ""));
		// TmpData.level is static and would otherwise carry over into later tests.
		TmpData.level = 0;
	}
}
