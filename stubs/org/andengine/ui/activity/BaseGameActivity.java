/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import java.io.IOException;

/**
 * Makes the engine, sets its view as the content and runs resources, scene and population, each
 * started by the callback of the one before.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
	private Engine mEngine;
	private SensorEventListener mSensorEventListener;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = onCreateEngineOptions();
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		engineOptions.getResolutionPolicy().onMeasure(metrics.widthPixels, metrics.heightPixels);
		mEngine = new Engine(this, engineOptions);
		setContentView(mEngine.getView());
		// Resources, scene and population all run inside onCreate here; AndEngine's activity
		// starts them only once its GL surface has been created.
		try {
			onCreateResources(this::onResourcesCreated);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void onResourcesCreated() {
		try {
			onCreateScene(this::onSceneCreated);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The scene handed on becomes the engine's. */
	private void onSceneCreated(final Scene pScene) {
		mEngine.setScene(pScene);
		try {
			// The populate callback does nothing here, whereas AndEngine's activity goes on to its
			// game-created step from it.
			onPopulateScene(pScene, () -> { });
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseGame();
	}

	@Override
	public void onResumeGame() {
		mEngine.start();
	}

	@Override
	public void onPauseGame() {
		mEngine.stop();
	}

	public Engine getEngine() { return mEngine; }

	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }

	public FontManager getFontManager() { return mEngine.getFontManager(); }

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }

	public void runOnUpdateThread(final Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}

	/** Readings reach the listener in the scene's axes as the way things fall; false where the phone has no accelerometer. */
	public boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
		final SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null)
			return false;
		mSensorEventListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				pAccelerationListener.onAccelerationChanged(new AccelerationData(-pEvent.values[0], -pEvent.values[1]));
			}

			// Accuracy changes are not passed on here; AndEngine's engine forwards them to
			// onAccelerationAccuracyChanged.
			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		};
		return sensorManager.registerListener(mSensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerationSensor() {
		if (mSensorEventListener == null)
			return false;
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mSensorEventListener);
		mSensorEventListener = null;
		return true;
	}
}
