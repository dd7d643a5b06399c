// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/**
 * Holds the music made for an engine that asked for music.
 */
public class MusicManager {
	final ArrayList<Music> mMusics = new ArrayList<Music>();
}
