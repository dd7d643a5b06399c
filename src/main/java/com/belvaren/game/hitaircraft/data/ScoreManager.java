package com.belvaren.game.hitaircraft.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved scores. Menu builds it once; after that the static preferences serve every screen. Scores
 * are stored as strings.
 */
public class ScoreManager {
	public static SharedPreferences sharedPreferences;
	/** The top five scores, best first. */
	public static final String[] KEY_SCORE = { "score0", "score1", "score2", "score3", "score4" };
	/** The best score of each of the five levels. */
	public static final String[] KEY_LEVEL_HSCORE = { "level_hscore0", "level_hscore1",
			"level_hscore2", "level_hscore3", "level_hscore4" };
	private static final String KEY_LOCK = "lock";
	private static final String KEY_ACTIVITY = "activity";

	public ScoreManager(Context context) {
		sharedPreferences = context.getSharedPreferences("score", Context.MODE_PRIVATE);
	}

	/**
	 * Puts the score into the top five in order, moving the lower ones down, and raises the best
	 * of the current level if the score beats it.
	 */
	public static void sortAndSave(int score) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String moving = String.valueOf(score);
		for (int i = 0; i < KEY_SCORE.length && moving != null; i++) {
			String saved = sharedPreferences.getString(KEY_SCORE[i], "");
			if (saved.length() == 0 || Integer.parseInt(saved) < Integer.parseInt(moving)) {
				editor.putString(KEY_SCORE[i], moving);
				moving = saved.length() == 0 ? null : saved;
			}
		}
		String best = sharedPreferences.getString(KEY_LEVEL_HSCORE[TmpData.level], "0");
		if (score > Integer.parseInt(best))
			editor.putString(KEY_LEVEL_HSCORE[TmpData.level], String.valueOf(score));
		editor.commit();
	}

	/**
	 * @return how many levels are open; level 0 is open at first.
	 */
	public static int GetLock() {
		return sharedPreferences.getInt(KEY_LOCK, 1);
	}

	public static void SetLock(int lock) {
		sharedPreferences.edit().putInt(KEY_LOCK, lock).commit();
	}

	/**
	 * @return whether the game has been activated through the pay gate.
	 */
	public static boolean getActivity() {
		return sharedPreferences.getBoolean(KEY_ACTIVITY, false);
	}

	public static void setActivity(boolean activity) {
		sharedPreferences.edit().putBoolean(KEY_ACTIVITY, activity).commit();
	}
}
