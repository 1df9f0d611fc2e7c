/*
 * Server read callback that decides whether the device report still needs to be sent.
 */
package bth.studio.phonecompare;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import unnamed.PrefsHelper;

/**
 * Watches this model's record on the server: with none there the device report is sent; once one
 * is there the report is done and "kiemtra_upserver" is set.
 */
class UpServerCheckListener implements ValueEventListener {
	final TabActivity activity;

	UpServerCheckListener(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataChange(DataSnapshot snapshot) {
		if (snapshot.exists()) {
			// A record from any earlier upload counts: the record is left as it is, and only the
			// flag is set.
			PrefsHelper.putBoolean(activity.getApplicationContext(), "kiemtra_upserver", true);
		} else {
			// With no record, sendDeviceReport writes one, and UploadCompletionListener sets the
			// flag when that write succeeds.
			activity.sendDeviceReport();
		}
	}

	@Override
	public void onCancelled(FirebaseError error) {
		// A failed read only logs, so the flag stays unset.
		System.out.println("Read failed: " + error.getMessage());
	}
}
