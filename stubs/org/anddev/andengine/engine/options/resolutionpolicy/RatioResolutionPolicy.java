// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Nothing is drawn here, so the ratio is only taken: touches are scaled from the whole view.
 */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
