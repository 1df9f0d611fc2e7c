/*
 * Taps Scan on the CPU test activity and checks three things: the radar shows while it scans;
 * after three seconds of looper time the scan has ended and the radar is hidden; the result lists
 * three timings in milliseconds and a rate.
 */
package bth.studio.phonecompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TestCPUActivityTest {

	@Test
	public void scanShowsTheTimingsAndAGrade() {
		TestCPUActivity activity = Robolectric.setupActivity(TestCPUActivity.class);
		// No ad view is added, since the ad library stub loads nothing.
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.linerlayout_ads)).getChildCount());

		activity.findViewById(R.id.btnScan).performClick();
		assertTrue(activity.scanning);
		assertEquals(View.VISIBLE, activity.radar.getVisibility());

		// Looper time alone ends the scan; no real waiting is needed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(activity.scanning);
		assertEquals(View.INVISIBLE, activity.radar.getVisibility());
		assertTrue(activity.resultText.getText().toString().matches(
				"Time CPU test \\(millisecond\\) \n Logic 1: \\d+\n Logic 2: \\d+\n Logic 3: \\d+\nRate :\\w.*"));
	}
}
