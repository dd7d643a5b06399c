// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	/**
	 * @throws IOException when the asset is missing.
	 */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music();
		pMusicManager.mMusics.add(music);
		return music;
	}
}
