/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.CropResolutionPolicy;

public class EngineOptions {
	final boolean mFullscreen;
	final ScreenOrientation mScreenOrientation;
	final CropResolutionPolicy mResolutionPolicy;
	final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final CropResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mResolutionPolicy = pResolutionPolicy;
		mCamera = pCamera;
	}

	public CropResolutionPolicy getResolutionPolicy() { return mResolutionPolicy; }

	public RenderOptions getRenderOptions() { return mRenderOptions; }

	public AudioOptions getAudioOptions() { return mAudioOptions; }

	public static class RenderOptions {
		boolean mDithering;

		public void setDithering(final boolean pDithering) { mDithering = pDithering; }
	}

	public static class AudioOptions {
		boolean mNeedsSound;

		public void setNeedsSound(final boolean pNeedsSound) { mNeedsSound = pNeedsSound; }
	}
}
