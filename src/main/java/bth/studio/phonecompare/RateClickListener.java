/*
 * Click listener for the rate dialog's Rate button.
 */
package bth.studio.phonecompare;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The rate dialog's Rate button: opens the app's store page and closes the dialog.
 */
class RateClickListener implements View.OnClickListener {
	final TabActivity activity;

	RateClickListener(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The market: URI is built from this app's package name and is handled by whatever store
		// app claims it. The dialog is dismissed after the activity is started.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
		activity.rateDialog.dismiss();
	}
}
