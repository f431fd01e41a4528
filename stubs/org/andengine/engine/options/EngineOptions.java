/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.CropResolutionPolicy;

/** Only the resolution policy is read: the manifest sets full screen and portrait, and nothing is drawn. */
public class EngineOptions {
	private final CropResolutionPolicy mResolutionPolicy;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final CropResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mResolutionPolicy = pResolutionPolicy;
	}

	public CropResolutionPolicy getResolutionPolicy() { return mResolutionPolicy; }

	public RenderOptions getRenderOptions() { return mRenderOptions; }

	public AudioOptions getAudioOptions() { return mAudioOptions; }

	public static class RenderOptions {
		public void setDithering(final boolean pDithering) { }
	}

	/** Sounds always go to Android's SoundPool. */
	public static class AudioOptions {
		public void setNeedsSound(final boolean pNeedsSound) { }
	}
}
