/*
 * ArrayAdapter that binds each SensorItem's label and value into a row with two text views.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bth.studio.phonecompare.R;

import java.util.List;

/**
 * Shows SensorItems in the given row layout, which holds the tvName and tvValue texts.
 */
public class SensorAdapter extends ArrayAdapter<SensorItem> {
	final Activity activity;
	final int rowLayout;

	public SensorAdapter(Activity activity, int rowLayout, List<SensorItem> items) {
		super(activity, rowLayout, items);
		this.activity = activity;
		this.rowLayout = rowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are refilled in place. New rows are inflated without attaching them,
		// because the list adds them itself.
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(rowLayout, parent, false);
		// Both text views are looked up on every call. A row layout that lacks either id fails
		// when setText is called on null.
		SensorItem item = getItem(position);
		((TextView) row.findViewById(R.id.tvName)).setText(item.label);
		((TextView) row.findViewById(R.id.tvValue)).setText(item.value);
		return row;
	}
}
