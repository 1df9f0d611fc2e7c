/*
 * Robolectric tests of the compass screen. They feed orientation events through the shadow sensor
 * manager, let the main looper run the redraw loop, and compare the resource names of the letter
 * and digit images with expected strings. setup() takes the activity through create, start and
 * resume, so the loop and the sensor listener are live before any test body runs.
 */
package bth.studio.phonecompare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
	ActivityController<CompassActivity> controller;
	CompassActivity activity;

	@Before
	public void setUp() {
		StartApp.prepareDevice();
		controller = Robolectric.buildActivity(CompassActivity.class).setup();
		activity = controller.get();
	}

	static String images(LinearLayout layout) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Each ImageView's drawable is traced back to the resource it was loaded from, and
			// that resource's entry name is joined to the others with commas.
			int id = shadowOf(((ImageView) layout.getChildAt(i)).getDrawable()).getCreatedFromResId();
			names.append(i > 0 ? "," : "").append(layout.getResources().getResourceEntryName(id));
		}
		return names.toString();
	}

	/**
	 * The letters, then the digits, on show.
	 */
	String shown() {
		return images(activity.directionLayout) + " " + images(activity.angleLayout);
	}

	void sense(float azimuth) {
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = manager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		shadowOf(manager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { azimuth, 0, 0 }).build());
		// One simulated second lets the 20 ms loop run about 50 times; the asserts below rely on
		// that to reach the target.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void dialFollowsTheSensorUntilPaused() {
		sense(90);
		// Azimuth 90 lands on heading 270, shown as the letter e with the digits 9 and 0.
		assertEquals(270f, activity.heading, 0.01f);
		assertEquals("e number_9,number_0,degree", shown());
		sense(225);
		// Azimuth 225 gives heading 135, but the digits show 225, the azimuth rather than the
		// heading.
		assertEquals(135f, activity.heading, 0.01f);
		assertEquals("w,s number_2,number_2,number_5,degree", shown());

		controller.pause();
		// After pause the loop returns without posting again, so moving the target leaves the
		// heading at 135.
		activity.lastHeading = 0;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(135f, activity.heading, 0.01f);
	}

	String showHeading(float heading) {
		activity.heading = heading;
		activity.updateDirectionViews();
		return shown();
	}

	@Test
	public void lettersAndDigitsForEachAngle() {
		// updateDirectionViews also takes negative headings: -5 shows 5 with n, -45 shows 45 with
		// e and n, and 30 shows 330 with w and n.
		assertEquals("n number_5,degree", showHeading(-5));
		assertEquals("e,n number_4,number_5,degree", showHeading(-45));
		assertEquals("e number_1,number_0,number_5,degree", showHeading(-105));
		assertEquals("e,s number_1,number_3,number_5,degree", showHeading(-135));
		assertEquals("s number_1,number_8,number_0,degree", showHeading(-180));
		assertEquals("w,n number_3,number_3,number_0,degree", showHeading(30));
	}
}
