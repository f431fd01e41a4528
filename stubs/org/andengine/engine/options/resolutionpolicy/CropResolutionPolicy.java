/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.engine.options.resolutionpolicy;

/**
 * Scales the camera to fill the screen and cuts what does not fit; the edges are the visible part
 * in camera coordinates (y up).
 */
public class CropResolutionPolicy {
	private final float mCameraWidth, mCameraHeight;
	private float mScale = 1, mLeft, mRight, mBottom, mTop;

	public CropResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
		mRight = pCameraWidth;
		mTop = pCameraHeight;
	}

	public void onMeasure(final int pScreenWidth, final int pScreenHeight) {
		mScale = Math.max(pScreenWidth / mCameraWidth, pScreenHeight / mCameraHeight);
		final float cutX = (mCameraWidth - pScreenWidth / mScale) / 2, cutY = (mCameraHeight - pScreenHeight / mScale) / 2;
		mLeft = cutX;
		mRight = mCameraWidth - cutX;
		mBottom = cutY;
		mTop = mCameraHeight - cutY;
	}

	/** Screen pixels per camera unit. */
	public float getScale() { return mScale; }

	public float getLeft() { return mLeft; }

	public float getRight() { return mRight; }

	public float getBottom() { return mBottom; }

	public float getTop() { return mTop; }
}
