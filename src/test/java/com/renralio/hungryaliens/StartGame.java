/*
 * Builds GameActivity under Robolectric with an accelerometer added and lets one second of the
 * paused main Looper run, about 62 engine steps of 16 ms. It then prints each visible scene child
 * with its class, tag, centre and any text, and finally the latest toast. It asserts nothing, so
 * it passes whatever the screen shows.
 */
package com.renralio.hungryaliens;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the phone that hosts GameActivity. Run only when named, as the README
 * says; it prints what the screen holds after one second of game time.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Only create, start and resume are run, without the visible step that setup() adds.
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).create().start().resume().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int i = 0; i < activity.scene.getChildCount(); i++) {
			IEntity entity = activity.scene.getChildByIndex(i);
			// An anonymous class has an empty simple name, so its superclass is printed instead.
			Class<?> type = entity.getClass().isAnonymousClass() ? entity.getClass().getSuperclass() : entity.getClass();
			if (entity.isVisible())
				System.out.printf("%s tag=%d centre=(%.1f, %.1f)%s%n", type.getSimpleName(), entity.getTag(), entity.getX(), entity.getY(),
						entity instanceof Text ? " text=\"" + ((Text) entity).getText() + "\"" : "");
		}
		System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
	}
}
