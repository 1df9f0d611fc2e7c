/*
 * Robolectric tests of three list tabs. Each one selects a tab by clicking its title in the strip,
 * finds the fragment by type, and reads rows as label|value through RateFragmentTest.row. The flag
 * set in setUp stops the start from uploading a device report, so only the list content is tested.
 */
package bth.studio.phonecompare;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsHelper;

/**
 * The Battery, Sensors and Ranking tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {
	TabActivity activity;

	@Before
	public void setUp() throws Exception {
		StartApp.prepareDevice();
		PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "kiemtra_upserver", true);
		activity = TabActivityTest.start();
	}

	<T extends Fragment> T tab(int position, Class<T> type) throws InterruptedException {
		((PagerSlidingTabStrip) activity.findViewById(R.id.tabs)).tabsContainer.getChildAt(position).performClick();
		// The click only switches pages; running the looper lets the fragment be created and laid
		// out before it is looked up.
		StartApp.runLooper(50);
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		// Null when no fragment of that type has been added yet.
		return null;
	}

	static ListView list(Fragment fragment) {
		return (ListView) fragment.getView().findViewById(R.id.lv);
	}

	@Test
	public void batteryTabShowsTheBroadcastsReadings() throws Exception {
		ListView list = list(tab(1, BatteryFragment.class));
		// Seven rows, one per battery reading, in this fixed order.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Health|Good", RateFragmentTest.row(list, 0));
		assertEquals("Level|80%", RateFragmentTest.row(list, 1));
		assertEquals("Power source|USB", RateFragmentTest.row(list, 2));
		assertEquals("Is device charging|true", RateFragmentTest.row(list, 3));
		assertEquals("Technology|Li-ion", RateFragmentTest.row(list, 4));
		assertEquals("Temperature|31.5 deg C", RateFragmentTest.row(list, 5));
		assertEquals("Voltage|4100 mV", RateFragmentTest.row(list, 6));
	}

	@Test
	public void batteryHealthAndPowerSourceReadings() throws Exception {
		BatteryFragment battery = tab(1, BatteryFragment.class);
		int[] plugged = { BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_PLUGGED_WIRELESS, 0 };
		String[] names = { "AC", "Wireless", "Unknown Source" };
		for (int i = 0; i < plugged.length; i++) {
			// Each new sticky broadcast replaces the previous one, and getPowerSourceName reflects
			// it at once; a plugged value of 0 maps to Unknown Source.
			RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
					.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
					.putExtra(BatteryManager.EXTRA_PLUGGED, plugged[i]));
			assertEquals(names[i], battery.getPowerSourceName());
		}
		// Running the fragment's setup steps again rebuilds the list from the last broadcast,
		// where overheat health shows as Having issues.
		battery.initViews();
		battery.loadBatteryInfo();
		battery.setupAdapter();
		assertEquals("Health|Having issues", RateFragmentTest.row(list(battery), 0));
	}

	@Test
	public void sensorsTabNumbersEverySensor() throws Exception {
		ListView list = list(tab(2, SensorsFragment.class));
		// Three sensors, numbered from 1 in the label column, with the sensor name as the value.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1|Accelerometer", RateFragmentTest.row(list, 0));
		assertEquals("3|Light", RateFragmentTest.row(list, 2));
	}

	@Test
	public void rankingTabListsThirtyTwoPhones() throws Exception {
		ListView list = list(tab(3, RankingFragment.class));
		assertEquals(32, list.getAdapter().getCount());
		// The rank and the phone name share the label, and the value is empty.
		assertEquals("1 iPhone 7 Plus|", RateFragmentTest.row(list, 0));
		assertEquals("32 Samsung Galaxy A9 Pro|", RateFragmentTest.row(list, 31));
	}
}
