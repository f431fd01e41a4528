/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.input.sensor.acceleration;

/** An accelerometer reading in the scene's axes (x right, y up) as the way things fall. */
public class AccelerationData {
	private final float mX, mY;

	public AccelerationData(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }

	public float getY() { return mY; }
}
