/*
 * Item-click listener for the battery list: a tap on a row does nothing, and the fragment it is
 * built with is only stored.
 */
package bth.studio.phonecompare;

import android.view.View;
import android.widget.AdapterView;

/**
 * Attached by BatteryFragment.setupAdapter; holds the fragment that created it.
 */
class BatteryItemClickListener implements AdapterView.OnItemClickListener {
	final BatteryFragment fragment;

	BatteryItemClickListener(BatteryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// Battery rows have no click action.
	}
}
