/*
 * Checks the rating tab on the device that StartApp prepares. It checks the list rows with their
 * value, grade and description, the overall rating, the bounds between grades, and the filter for
 * CPU folders. Two tests skip the screen: they set RateFragment's static inputs directly, call
 * computeRating or gradeSpecs, and read the results from the fragment's fields.
 */
package bth.studio.phonecompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class RateFragmentTest {
	RateFragment fragment;

	@Before
	public void setUp() throws Exception {
		StartApp.prepareDevice();
		PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "kiemtra_upserver", true);
		// The first fragment of the tab activity is taken to be the RateFragment; the cast throws
		// if another fragment comes first.
		fragment = (RateFragment) TabActivityTest.start().getSupportFragmentManager().getFragments().get(0);
	}

	/**
	 * A list row's texts, joined by "|".
	 */
	static String row(ListView list, int position) {
		// Each row view is built fresh with no recycled view, and every child is taken to be a
		// TextView; an empty text leaves two bars side by side, as in the density row.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			texts.append(i > 0 ? "|" : "").append(((TextView) row.getChildAt(i)).getText());
		}
		return texts.toString();
	}

	/**
	 * The qualifiers give a 360 x 640 dp screen at xxhdpi, three pixels per dp, that is 1080 x
	 * 1920 pixels at 480 dpi, which the resolution and density rows then show.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void ratesTheDevice() {
		ListView list = (ListView) fragment.getView().findViewById(R.id.lv);
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("Resolution|1080 x 1920|7/10|Good", row(list, 3));
		assertEquals("Screen density|480dpi (xxhdpi)||", row(list, 5));
		assertEquals("Camera|12 MP|7/10|Good", row(list, 7));
		assertEquals("Front camera|4 MP|5/10|Average", row(list, 8));
		assertEquals("RAM|3072 MB|7/10|Good", row(list, 9));
		assertEquals("Storage|32.0 Gb|8/10|Very good", row(list, 10));
		assertEquals("Rate : Good", ((TextView) fragment.getView().findViewById(R.id.tvTop)).getText().toString());
	}

	/**
	 * Sets every input of the overall rating and returns the text that computeRating writes; the
	 * statics stay set for later calls in the same test.
	 */
	String rating(float ramMb, float memoryGb, int camBackMp, float screenInches, int cpuCores) {
		RateFragment.ramMb = ramMb;
		RateFragment.memoryGb = memoryGb;
		RateFragment.camBackMp = camBackMp;
		RateFragment.screenInches = screenInches;
		RateFragment.cpuCores = cpuCores;
		fragment.computeRating();
		return fragment.rateText.getText().toString();
	}

	@Test
	public void overallRatingRules() {
		// Only storage differs between the first two, 3 against 4 GB, and it lifts Weak to
		// Average; in the last two, storage of 31 against 32 GB and a screen of 5 against 4 inches
		// separate Excellent from Outstanding.
		assertEquals("Rate : Weak", rating(512, 3, 5, 4, 4));
		assertEquals("Rate : Average", rating(512, 4, 5, 4, 4));
		assertEquals("Rate : Good", rating(2048, 4, 8, 4.9f, 4));
		assertEquals("Rate : Excellent", rating(2048, 4, 13, 5, 4));
		assertEquals("Rate : Excellent", rating(5000, 31, 8, 5, 8));
		assertEquals("Rate : Outstanding", rating(5000, 32, 8, 4, 8));
	}

	@Test
	public void gradeBoundaries() {
		RateFragment.ramMb = 512;
		// Each value sits just below a grade bound that the second half crosses: RAM 512 gives 4
		// and 512.5 gives 5, 8847359 pixels give 9 and 8847360 give 10, and a battery of 3000 mAh
		// gives 7 and 3001 gives 8.
		RateFragment.pixelCount = 8847359;
		RateFragment.batteryMah = 3000;
		fragment.gradeSpecs();
		assertEquals("4", fragment.ramGrade);
		assertEquals("9", fragment.resolutionGrade);
		assertEquals("7", fragment.batteryGrade);
		RateFragment.ramMb = 512.5f;
		RateFragment.pixelCount = 8847360;
		RateFragment.batteryMah = 3001;
		// The front camera is read from preferences rather than a static, so it is put there
		// before grading; 5 MP gives grade 6, Fair, where StartApp's 4 MP gave 5, Average.
		PrefsHelper.putInt(fragment.getContext(), "camFront", 5);
		fragment.gradeSpecs();
		assertEquals("6", fragment.frontCameraGrade);
		assertEquals("Fair", fragment.frontCameraDesc);
		assertEquals("5", fragment.ramGrade);
		assertEquals("10", fragment.resolutionGrade);
		assertEquals("8", fragment.batteryGrade);
	}

	@Test
	public void cpuFolderFilterTakesOnlyCpuN() {
		// Only names of the form cpu followed by digits pass, so cpufreq and cpuidle, which share
		// the prefix, are refused.
		CpuDirFilter filter = new CpuDirFilter(fragment);
		assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu0")));
		assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu12")));
		assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpufreq")));
		assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpuidle")));
		assertFalse(filter.accept(new File("/sys/devices/system/cpu/online")));
	}
}
