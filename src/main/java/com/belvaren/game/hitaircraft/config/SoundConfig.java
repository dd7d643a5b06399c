package com.belvaren.game.hitaircraft.config;

/**
 * Sound and music switches, both on at first; the menu's sound button flips both.
 */
public class SoundConfig {
	public static boolean IS_PLAY_SOUND = true;
	public static boolean IS_PLAY_MUSIC = true;
}
