/*
 * Drives GameActivity through Robolectric the way a player would. launch seeds saved progress and
 * a shadow accelerometer before the activity is built. touch and tap turn scene coordinates into
 * view touches, tilt feeds sensor readings, and pass advances the main looper so that the engine's
 * update steps run. Assertions read the state back through scene children found by tag and through
 * the activity's fields. Every test calls launch first, because the other helpers use the
 * activity, sensor manager and accelerometer that launch stores.
 */
package com.renralio.hungryaliens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.renralio.hungryaliens.objects.Alien;
import com.renralio.hungryaliens.objects.RoundSprite;
import com.renralio.hungryaliens.utils.Localization;
import com.renralio.hungryaliens.utils.Tags;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** GameActivity under Robolectric, driven by touches, the accelerometer, Back and game time. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Set by launch and read by every helper after it; the controller is kept so that a test can
	 * pause the activity.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private SensorManager sensorManager;
	private Sensor accelerometer;

	/** Starts the game with this saved progress (0: none saved). */
	private GameActivity launch(int progress) {
		Context app = RuntimeEnvironment.getApplication();
		sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is registered before setup, so the activity finds an accelerometer when it
		// starts.
		shadowOf(sensorManager).addSensor(accelerometer);
		// commit writes at once, so the saved level is in place before the activity is built; with
		// 0 nothing is written.
		if (progress > 0)
			app.getSharedPreferences("Save", Context.MODE_PRIVATE).edit().putInt("progress", progress).commit();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		return activity = controller.get();
	}

	/** An accelerometer reading in Android's axes. */
	private void tilt(float x, float y) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, 0}).build());
	}

	private void pass(long millis) {
		// Runs whatever is due on the main looper within that much simulated time; the tests use
		// it as game time for the engine's update steps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A touch on the engine's view at a point of the scene. */
	private void touch(float x, float y, int action) {
		float scale = activity.crop.getScale();
		// Scene y grows upward and view y grows downward, hence top - y. With scale 2/3, the scene
		// point (240, 400) becomes view pixel (160, 235).
		MotionEvent event = MotionEvent.obtain(0, 0, action, (x - activity.left) * scale, (activity.top - y) * scale, 0);
		activity.getEngine().getView().dispatchTouchEvent(event);
	}

	private void tap(IEntity target) {
		touch(target.getX(), target.getY(), MotionEvent.ACTION_DOWN);
		touch(target.getX(), target.getY(), MotionEvent.ACTION_UP);
	}

	private List<IEntity> tagged(int tag) {
		List<IEntity> found = new ArrayList<>();
		// Only direct children of the scene are searched, in child order.
		for (int i = 0; i < activity.scene.getChildCount(); i++)
			if (activity.scene.getChildByIndex(i).getTag() == tag)
				found.add(activity.scene.getChildByIndex(i));
		return found;
	}

	private IEntity one(int tag) {
		// Throws IndexOutOfBoundsException when nothing carries the tag.
		return tagged(tag).get(0);
	}

	/**
	 * Divides by the ratio to turn scene pixels into Box2D meters, and teleports the body there
	 * with angle 0.
	 */
	private void moveBody(IEntity ball, float x, float y) {
		((RoundSprite) ball).GetBody().setTransform(x / PhysicsFactory.PIXEL_TO_METER_RATIO, y / PhysicsFactory.PIXEL_TO_METER_RATIO, 0);
	}

	private void playLevelOneLyingFlat() {
		launch(0);
		tap(one(Tags.PLAY_BUTTON));
		// Sent after Play, so the level already exists when the zero reading arrives.
		tilt(0, 0);
	}

	@Test
	public void launchShowsMainMenuWithoutContinue() {
		launch(0);
		// Robolectric's 320x470 screen crops the 480x800 camera at top and bottom.
		assertEquals(0, activity.left, 0.01);
		assertEquals(480, activity.right, 0.01);
		assertEquals(47.5, activity.bottom, 0.01);
		assertEquals(752.5, activity.top, 0.01);
		assertEquals(400, activity.aliensTextureRegions[0].getWidth(), 0);
		assertEquals(100, activity.fruitsTextureRegions[0].getWidth(), 0);
		assertEquals(4, tagged(0).stream().filter(e -> e.getClass().getSimpleName().equals("Rectangle")).count());
		assertTrue(one(Tags.NAME_LABEL).isVisible() && one(Tags.PLAY_BUTTON).isVisible() && one(Tags.EXIT_BUTTON).isVisible());
		assertFalse(one(Tags.CONTINUE_BUTTON).isVisible() || one(Tags.LEVEL_LABEL).isVisible() || one(Tags.END_LABEL).isVisible() || one(Tags.OK_BUTTON).isVisible());
		assertEquals(activity.namePos1.y, one(Tags.NAME_LABEL).getY(), 0);
		// The hidden Continue takes no touch.
		tap(one(Tags.CONTINUE_BUTTON));
		assertTrue(tagged(Tags.FRUIT).isEmpty());
	}

	@Test
	public void playBuildsLevelOne() {
		launch(0);
		// Play sits at the scene centre; it reacts on release, so after the down alone the menu is
		// still shown.
		touch(activity.centerX, activity.centerY, MotionEvent.ACTION_DOWN);
		assertTrue(one(Tags.PLAY_BUTTON).isVisible());
		touch(activity.centerX, activity.centerY, MotionEvent.ACTION_UP);
		assertFalse(one(Tags.PLAY_BUTTON).isVisible() || one(Tags.EXIT_BUTTON).isVisible() || one(Tags.NAME_LABEL).isVisible());
		assertEquals(1, activity.getLevelProgress());
		IEntity alien = one(Tags.ALIEN);
		assertEquals(1, tagged(Tags.ALIEN).size());
		assertEquals(activity.centerX, alien.getX(), 0);
		// 47.5 + 45 = 92.5.
		assertEquals(activity.bottom + 45, alien.getY(), 0.01);
		assertEquals(5, tagged(Tags.FRUIT).size());
		assertEquals(1, tagged(Tags.BOMB).size());
		assertEquals(activity.centerY, one(Tags.BOMB).getY(), 0);
		assertEquals("Level 1", ((Text) one(Tags.LEVEL_LABEL)).getText().toString());
		assertTrue(one(Tags.LEVEL_LABEL).isVisible());
		assertEquals(Localization.getString(Localization.Name.Tip), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void continueStartsSavedLevel() {
		launch(3);
		assertTrue(one(Tags.CONTINUE_BUTTON).isVisible());
		assertEquals(activity.namePos2.y, one(Tags.NAME_LABEL).getY(), 0);
		assertTrue(activity.namePos2.y > activity.namePos1.y);
		tap(one(Tags.CONTINUE_BUTTON));
		// Levels 1, 2 and 3 give 5, 10 and 15 fruit in these tests.
		assertEquals(15, tagged(Tags.FRUIT).size());
		assertEquals(1, tagged(Tags.ALIEN).size());
		assertEquals("Level 3", ((Text) one(Tags.LEVEL_LABEL)).getText().toString());
		assertFalse(one(Tags.CONTINUE_BUTTON).isVisible());
	}

	@Test
	public void exitFinishes() {
		launch(0);
		tap(one(Tags.EXIT_BUTTON));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tiltRollsBallsToTheLowerSideUntilPause() {
		launch(0);
		tap(one(Tags.PLAY_BUTTON));
		tilt(-9.8f, 0); // right edge lowest
		pass(4000);
		float maxX = 0;
		for (IEntity ball : tagged(Tags.FRUIT)) {
			assertTrue(ball.getX() > activity.centerX + 50);
			maxX = Math.max(maxX, ball.getX());
		}
		// The rightmost fruit rests within 1 unit of 15 left of the right edge.
		assertEquals(activity.right - 15, maxX, 1);
		controller.pause();
		// Pausing must unregister the activity from the sensor manager.
		assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
	}

	@Test
	public void fruitBesideStaticAlienIsEatenAndShrinks() {
		playLevelOneLyingFlat();
		IEntity alien = one(Tags.ALIEN);
		RoundSprite fruit = (RoundSprite) one(Tags.FRUIT);
		moveBody(fruit, alien.getX(), alien.getY());
		// A single 20 ms step is enough for the fruit to be eaten.
		pass(20);
		assertEquals(4, activity.GetFruitsCount());
		assertFalse(fruit.GetBody().isActive());
		// Eaten fruit first shrinks below its normal scale while still visible, then is hidden by
		// 820 ms without being counted a second time.
		assertTrue(fruit.isVisible() && fruit.getScaleX() < activity.fruitScale);
		pass(800);
		assertFalse(fruit.isVisible());
		assertEquals(4, activity.GetFruitsCount());
	}

	@Test
	public void lastFruitCompletesLevel() {
		playLevelOneLyingFlat();
		IEntity alien = one(Tags.ALIEN);
		for (IEntity fruit : tagged(Tags.FRUIT))
			moveBody(fruit, alien.getX(), alien.getY());
		pass(50);
		assertEquals(2, activity.getLevelProgress());
		assertEquals("Level Completed!", ShadowToast.getTextOfLatestToast());
		assertEquals(10, tagged(Tags.FRUIT).size());
		assertEquals(1, tagged(Tags.BOMB).size());
		assertEquals("Level 2", ((Text) one(Tags.LEVEL_LABEL)).getText().toString());
	}

	/** The bomb reaches the alien; r decides whether an interstitial is asked for. */
	private void failLevelOne(int draw) {
		playLevelOneLyingFlat();
		// Every nextInt, whatever its bound, returns draw, so the test fixes the random choice.
		activity.r = new Random() {
			@Override
			public int nextInt(int bound) {
				return draw;
			}
		};
		moveBody(one(Tags.BOMB), one(Tags.ALIEN).getX(), one(Tags.ALIEN).getY());
		pass(50);
	}

	@Test
	public void bombFailsLevelAndRebuildsIt() {
		failLevelOne(0);
		assertEquals("Level Failed", ShadowToast.getTextOfLatestToast());
		assertEquals(5, tagged(Tags.FRUIT).size());
		assertEquals(1, tagged(Tags.BOMB).size());
		assertTrue(((RoundSprite) one(Tags.BOMB)).GetBody().isActive());
		assertEquals(5, activity.GetFruitsCount());
		// Draw 0 asks for no interstitial, while draw 1 logs one request carrying the ad unit id.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}

	@Test
	public void requestedInterstitialIsShown() {
		failLevelOne(1);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains(activity.getString(R.string.admob_interstetial_id)));
	}

	@Test
	public void aliensMoveAndTakeSlots() {
		launch(8); // two aliens at speed 20
		tap(one(Tags.CONTINUE_BUTTON));
		tilt(-9.8f, 0);
		List<IEntity> aliens = tagged(Tags.ALIEN);
		assertEquals(2, aliens.size());
		Vector2[] start = new Vector2[2];
		for (int i = 0; i < 2; i++) {
			start[i] = activity.getAlienPosition(i, 2);
			assertEquals(start[i], new Vector2(aliens.get(i).getX(), aliens.get(i).getY()));
		}
		pass(1000);
		for (int i = 0; i < 2; i++) {
			// After one second each alien has moved about 20 in x, in either direction, and about
			// 20 upward, within 3 units.
			assertEquals(20, Math.abs(aliens.get(i).getX() - start[i].x), 3);
			assertEquals(20, aliens.get(i).getY() - start[i].y, 3);
		}
	}

	@Test
	public void continuePastLevelThirtyShowsEndAndOkReturnsToMenu() {
		launch(31);
		tap(one(Tags.CONTINUE_BUTTON));
		// Progress 31 is past the last level, so no level is built and the end screen shows
		// instead.
		assertTrue(one(Tags.END_LABEL).isVisible() && one(Tags.OK_BUTTON).isVisible());
		assertTrue(tagged(Tags.FRUIT).isEmpty());
		tap(one(Tags.OK_BUTTON));
		assertFalse(one(Tags.END_LABEL).isVisible() || one(Tags.OK_BUTTON).isVisible());
		assertTrue(one(Tags.PLAY_BUTTON).isVisible() && one(Tags.CONTINUE_BUTTON).isVisible());
		// Progress stays 31, so the menu keeps Continue and the raised name position.
		assertEquals(activity.namePos2.y, one(Tags.NAME_LABEL).getY(), 0);
	}

	@Test
	public void backClearsLevelAndShowsMenu() {
		launch(0);
		tap(one(Tags.PLAY_BUTTON));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The scene changes on the engine's update step, not on the UI thread.
		assertFalse(one(Tags.PLAY_BUTTON).isVisible());
		pass(20);
		assertTrue(tagged(Tags.FRUIT).isEmpty() && tagged(Tags.BOMB).isEmpty() && tagged(Tags.ALIEN).isEmpty());
		assertFalse(one(Tags.LEVEL_LABEL).isVisible());
		assertTrue(one(Tags.PLAY_BUTTON).isVisible() && one(Tags.EXIT_BUTTON).isVisible() && one(Tags.NAME_LABEL).isVisible());
		assertFalse(one(Tags.CONTINUE_BUTTON).isVisible());
		assertEquals(activity.namePos1.y, one(Tags.NAME_LABEL).getY(), 0);
	}

	@Test
	@Config(qualifiers = "ru")
	public void russianSystemGetsRussianTextAndSmallerFont() {
		launch(0);
		assertEquals("ИГРА", ((com.renralio.hungryaliens.objects.Button) one(Tags.PLAY_BUTTON)).label.getText().toString());
		// Both fonts are then 64 points.
		assertEquals(activity.labelFont.getLineHeight(), activity.mainFont.getLineHeight(), 0.5);
	}

	// The rules the jobs rest on.

	@Test
	public void fruitIsEatenAtTheEdgeOfReachButNotPastIt() {
		playLevelOneLyingFlat();
		Alien alien = (Alien) one(Tags.ALIEN);
		// A point 45 along both axes, about 63.6 away in a straight line, is eaten, while 45.5
		// along x alone is not, so reach is not a straight-line distance.
		alien.SetMaxDistance(45);
		List<IEntity> fruits = tagged(Tags.FRUIT);
		moveBody(fruits.get(0), alien.getX() + 45, alien.getY() + 45);
		moveBody(fruits.get(1), alien.getX() - 45.5f, alien.getY());
		pass(20);
		assertEquals(4, activity.GetFruitsCount());
		assertFalse(((RoundSprite) fruits.get(0)).GetBody().isActive());
		assertTrue(((RoundSprite) fruits.get(1)).GetBody().isActive());
	}

	@Test
	public void menuShowsContinueOnceProgressPassesOne() {
		launch(0);
		tap(one(Tags.PLAY_BUTTON));
		// Only the saved progress changes; the back press rebuilds the menu from it.
		activity.setLevelProgress(2);
		activity.onBackPressed();
		pass(20);
		assertTrue(one(Tags.CONTINUE_BUTTON).isVisible());
		assertEquals(activity.namePos2.y, one(Tags.NAME_LABEL).getY(), 0);
		tap(one(Tags.CONTINUE_BUTTON));
		assertEquals(10, tagged(Tags.FRUIT).size());
	}

	@Test
	public void eatFruitStopsAtZero() {
		launch(0);
		// Sets the count directly, so eating from 0 must leave it at 0 rather than go negative.
		activity.fruitsCount = 0;
		activity.EatFruit();
		assertEquals(0, activity.GetFruitsCount());
	}

	@Test
	public void alienPositions() {
		launch(0);
		float off = 45, l = activity.left + off, r = activity.right - off, b = activity.bottom + off, t = activity.top - off;
		// With l = 45, r = 435, b = 92.5 and t = 707.5, id 8 gets the same bottom-centre spot as
		// id 2.
		float[][] slots = {{l, b}, {r, b}, {240, b}, {240, t}, {l, t}, {r, t}, {l, 400}, {r, 400}, {240, b}};
		for (int id = 0; id < slots.length; id++) {
			Vector2 pos = activity.getAlienPosition(id, 8);
			assertEquals(slots[id][0], pos.x, 0.01);
			assertEquals(slots[id][1], pos.y, 0.01);
		}
		// With one alien, id 3 is also placed at bottom centre.
		assertEquals(new Vector2(240, b), activity.getAlienPosition(3, 1));
	}

	@Test
	public void beatingLevelThirtyShowsTheEnd() {
		launch(30);
		tap(one(Tags.CONTINUE_BUTTON));
		// Level 30 has eight aliens; OnLevelComplete is called directly instead of eating every
		// fruit.
		assertEquals(8, tagged(Tags.ALIEN).size());
		activity.OnLevelComplete();
		pass(20);
		assertEquals(31, activity.getLevelProgress());
		assertTrue(one(Tags.END_LABEL).isVisible() && one(Tags.OK_BUTTON).isVisible());
		assertTrue(tagged(Tags.FRUIT).isEmpty() && tagged(Tags.ALIEN).isEmpty());
	}

	@Test
	public void russianTextForRussianUkrainianAndBelarusian() {
		Locale saved = Locale.getDefault();
		try {
			for (String language : new String[] {"ru", "uk", "be"}) {
				// The default locale is global JVM state, so the finally block restores it for the
				// other tests.
				Locale.setDefault(new Locale(language));
				assertEquals("ВЫХОД", Localization.getString(Localization.Name.Exit));
			}
			Locale.setDefault(Locale.GERMAN);
			assertEquals("Exit", Localization.getString(Localization.Name.Exit));
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void movingAlienTurnsBackAtEachEdgeAndSwallowsAtOnce() {
		launch(4);
		tap(one(Tags.CONTINUE_BUTTON));
		tilt(0, 0);
		Alien alien = (Alien) one(Tags.ALIEN);
		float[][] edges = {{activity.left + 10, 200, 1, 0}, {activity.right - 10, 200, -1, 0}, {240, activity.bottom + 10, 0, 1}, {240, activity.top - 10, 0, -1}};
		for (float[] edge : edges) {
			alien.setPosition(edge[0], edge[1]);
			pass(100);
			// The dot product with the inward direction must exceed 1, so within 100 ms the alien
			// must have moved back inside from each edge.
			assertTrue((alien.getX() - edge[0]) * edge[2] + (alien.getY() - edge[1]) * edge[3] > 1);
		}
		IEntity fruit = one(Tags.FRUIT);
		moveBody(fruit, alien.getX(), alien.getY());
		pass(20);
		// Unlike a static alien, which leaves the fruit visible while it shrinks, a moving alien
		// hides the fruit within 20 ms.
		assertFalse(fruit.isVisible());
	}
}
