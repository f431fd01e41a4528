/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.engine.camera;

public class Camera {
	final float mX, mY, mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
