/*
 * Runs TabActivity on the StartApp device and checks what it does at start and in its UI. This
 * covers the tab strip and the pager, the rate dialog on some starts, the camera readings kept in
 * preferences, the camera permission request, the phone catalogue loaded from an asset, and
 * rounding to one decimal. RateFragmentTest also uses start to reach the fragments.
 */
package bth.studio.phonecompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

	/**
	 * The device of StartApp, with the device report already done so that no upload is tried.
	 */
	@Before
	public void setUp() {
		StartApp.prepareDevice();
		PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "kiemtra_upserver", true);
	}

	/**
	 * The activity goes through create, start and resume, and then 100 ms of looper time and real
	 * time pass for work posted at start.
	 */
	static TabActivity start() throws InterruptedException {
		TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
		StartApp.runLooper(100);
		return activity;
	}

	@Test
	public void tabsMoveThePagerAndTheStripFollows() throws Exception {
		TabActivity activity = start();
		PagerSlidingTabStrip strip = activity.findViewById(R.id.tabs);
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(4, strip.tabsContainer.getChildCount());
		assertEquals("Ranking", ((TextView) strip.tabsContainer.getChildAt(3)).getText().toString());

		// Clicking a tab moves the pager, and the strip's position follows. Setting the pager
		// directly, without smooth scrolling, checks the other direction: the strip follows the
		// pager.
		strip.tabsContainer.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, strip.currentPosition);

		pager.setCurrentItem(1, false);
		assertEquals(1, strip.currentPosition);
	}

	@Test
	public void rateDialogOnTheFifthStartOpensTheStoreOrCloses() throws Exception {
		// rate1 is set before each start. From 3, the first start shows no dialog and the second
		// does; from 19, one start is enough.
		PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "rate1", 3);
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		TabActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnRate).performClick();
		// The Rate button must both start the market view and dismiss the dialog.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=bth.studio.phonecompare", store.getDataString());
		assertFalse(dialog.isShowing());

		PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "rate1", 19);
		start();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnrateCancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cameraReadingsAtStart() throws Exception {
		// The flag is set false first, so the later check shows that start set it from the flash
		// modes of StartApp's camera.
		TabActivity.cameraFlashSupported = false;
		start();
		// 12 and 4 come from the first picture sizes of StartApp's cameras, 4160 x 3120 and 2560 x
		// 1920.
		assertEquals(12, PrefsHelper.getInt(RuntimeEnvironment.getApplication(), "camBack"));
		assertEquals(4, PrefsHelper.getInt(RuntimeEnvironment.getApplication(), "camFront"));
		assertTrue(TabActivity.cameraFlashSupported);
	}

	@Test
	public void withoutTheCameraPermissionItAsksAndReadsNothing() throws Exception {
		// Denying the permission after prepareDevice granted it makes the activity ask for it, and
		// camBack stays 0 because no camera reading is stored.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		TabActivity activity = start();
		assertEquals(Manifest.permission.CAMERA,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(0, PrefsHelper.getInt(RuntimeEnvironment.getApplication(), "camBack"));
	}

	@Test
	public void phoneCatalogueLoadsFromTheAsset() throws Exception {
		start();
		// More looper and real time pass before loaded is checked, for loading that ends after
		// start.
		StartApp.runLooper(500);
		assertTrue(PhoneDatabase.getInstance(RuntimeEnvironment.getApplication()).loaded);
		// The asset gives six phones; the first and last names show that its order is kept.
		assertEquals(6, PhoneDatabase.phones.size());
		assertEquals("Samsung Galaxy S7 edge (SM-G935F)", PhoneDatabase.phoneNames.get(0));
		assertEquals(3600, ((PhoneInfo) PhoneDatabase.phones.get(0)).batteryMah);
		assertEquals("Motorola Nexus 6 (XT1100)", PhoneDatabase.phoneNames.get(5));
	}

	@Test
	public void formatFloatRoundsToOneDecimal() throws Exception {
		TabActivity activity = start();
		assertEquals("3.1", activity.formatFloat(3.14159f));
		assertEquals("5.0", activity.formatFloat(5f));
		// 2.96 gives 3.0, so the value is rounded, not cut, and one decimal is always printed,
		// even for 5.
		assertEquals("3.0", activity.formatFloat(2.96f));
	}
}
