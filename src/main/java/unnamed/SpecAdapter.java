/*
 * ArrayAdapter that binds each SpecItem's four texts into its row.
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
 * Shows SpecItems in the given row layout, which holds the tvName, tvValue, tvRank and tvDesc
 * texts.
 */
public class SpecAdapter extends ArrayAdapter<SpecItem> {
	final Activity activity;
	final int rowLayout;

	public SpecAdapter(Activity activity, int rowLayout, List<SpecItem> items) {
		super(activity, rowLayout, items);
		this.activity = activity;
		this.rowLayout = rowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused without inflating again, so every field is set on each call and
		// nothing from the previous item remains.
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(rowLayout, parent, false);
		// All four ids must exist in the row layout; if one is missing, the cast view is null and
		// setText throws.
		SpecItem item = getItem(position);
		((TextView) row.findViewById(R.id.tvName)).setText(item.name);
		((TextView) row.findViewById(R.id.tvValue)).setText(item.value);
		((TextView) row.findViewById(R.id.tvRank)).setText(item.rank);
		((TextView) row.findViewById(R.id.tvDesc)).setText(item.description);
		return row;
	}
}
