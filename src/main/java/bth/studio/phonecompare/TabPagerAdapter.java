/*
 * Pager adapter behind TabActivity's ViewPager and tab strip.
 */
package bth.studio.phonecompare;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The four list screens of TabActivity, in tab order.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The length of this array is the page count, and its order must match the cases in getItem.
	 */
	private static final int[] TITLES = { R.string.tab_rate, R.string.tab_battery, R.string.tab_sensors,
			R.string.tab_ranking };
	final TabActivity activity;

	TabPagerAdapter(TabActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only for pages it has not created yet. Position 3, and
		// anything beyond it, falls through to the ranking page.
		switch (position) {
		case 0:
			return new RateFragment();
		case 1:
			return new BatteryFragment();
		case 2:
			return new SensorsFragment();
		default:
			return new RankingFragment();
		}
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Resolved through the activity on each call, so the titles follow its resources.
		return activity.getString(TITLES[position]);
	}
}
