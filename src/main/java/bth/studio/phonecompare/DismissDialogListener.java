/*
 * Click listener that dismisses the activity's rateDialog; that field must be set before the click
 * arrives.
 */
package bth.studio.phonecompare;

import android.view.View;

/**
 * The rate dialog's Cancel button.
 */
class DismissDialogListener implements View.OnClickListener {
	final TabActivity activity;

	DismissDialogListener(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rateDialog.dismiss();
	}
}
