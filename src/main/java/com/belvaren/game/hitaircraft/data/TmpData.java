package com.belvaren.game.hitaircraft.data;

/**
 * The level chosen in Crossing and played in Game, 0 to 4.
 */
public class TmpData {
	public static int level = 0;
}
