// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.util.constants;

public interface TimeConstants {
	public static final long NANOSECONDS_PER_SECOND = 1000000000L;
	public static final long NANOSECONDS_PER_MILLISECOND = 1000000L;
}
