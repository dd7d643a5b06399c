// Stand-in for the AndEngine class of this name (not the engine itself): only what the game calls, no rendering.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private final float mX;

	public AccelerometerData(final float[] pValues) {
		this.mX = pValues[0];
	}

	public float getX() {
		return this.mX;
	}
}
