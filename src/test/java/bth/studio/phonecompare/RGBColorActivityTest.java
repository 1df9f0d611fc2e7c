/*
 * Starts the RGB colour activity and taps its one button through the whole cycle, checking the
 * background after each tap: magenta at first, seven plain colours, four pattern drawables, then
 * red again.
 */
package bth.studio.phonecompare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RGBColorActivityTest {

	@Test
	public void tapsCycleThroughElevenColoursAndWrap() {
		RGBColorActivity activity = Robolectric.setupActivity(RGBColorActivity.class);
		Button button = activity.findViewById(R.id.textView_rgb);
		assertEquals(Color.MAGENTA, ((ColorDrawable) button.getBackground()).getColor());
		int[] colours = { Color.RED, Color.GREEN, Color.BLUE, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE };
		for (int colour : colours) {
			button.performClick();
			assertEquals(colour, ((ColorDrawable) button.getBackground()).getColor());
		}
		// The patterns are not ColorDrawables, so they are checked by the resource id that the
		// Robolectric shadow records for the drawable.
		int[] patterns = { R.drawable.rgb01, R.drawable.rgb02, R.drawable.rgb03, R.drawable.rgb04 };
		for (int pattern : patterns) {
			button.performClick();
			assertEquals(pattern, shadowOf(button.getBackground()).getCreatedFromResId());
		}
		// The twelfth tap wraps to red, not to the starting magenta, so magenta is shown only
		// before the first tap.
		button.performClick();
		assertEquals(Color.RED, ((ColorDrawable) button.getBackground()).getColor());
	}
}
