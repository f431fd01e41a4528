/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.CropResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;

/**
 * The update loop runs on the main Looper, about 60 steps a second while started. Nothing is
 * drawn: the view only takes touches and hands them to the scene in camera coordinates.
 */
public class Engine {
	private static final long STEP_MILLIS = 16;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final View mView;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			mHandler.postDelayed(this, STEP_MILLIS);
		}
	};

	public Engine(final Context pContext, final EngineOptions pEngineOptions) {
		final CropResolutionPolicy policy = pEngineOptions.getResolutionPolicy();
		mView = new View(pContext);
		// Touches reach the scene through the crop policy's edges and scale alone, with y flipped
		// to point up, whereas AndEngine converts them through the camera.
		mView.setOnTouchListener((view, event) -> {
			if (mScene != null)
				mScene.onSceneTouchEvent(new TouchEvent(policy.getLeft() + event.getX() / policy.getScale(), policy.getTop() - event.getY() / policy.getScale(), event.getActionMasked()));
			return true;
		});
	}

	public View getView() { return mView; }

	public void setScene(final Scene pScene) { mScene = pScene; }

	public TextureManager getTextureManager() { return mTextureManager; }

	public FontManager getFontManager() { return mFontManager; }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

	public SoundManager getSoundManager() { return mSoundManager; }

	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, STEP_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** Runs what was queued for the update thread, then updates the scene. */
	void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables = new ArrayList<>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (Runnable runnable : runnables)
			runnable.run();
		if (mScene != null)
			mScene.onUpdate(pSecondsElapsed);
	}
}
