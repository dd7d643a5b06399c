// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

/**
 * Holds the sounds made for an engine that asked for sound.
 */
public class SoundManager {
	final ArrayList<Sound> mSounds = new ArrayList<Sound>();
}
