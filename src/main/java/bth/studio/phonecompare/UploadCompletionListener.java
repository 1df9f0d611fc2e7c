/*
 * Completion callback for the device report write.
 */
package bth.studio.phonecompare;

import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;

import unnamed.PrefsHelper;

/**
 * Remembers a successful device report so later starts skip the upload.
 */
class UploadCompletionListener implements Firebase.CompletionListener {
	final TabActivity activity;

	UploadCompletionListener(TabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(FirebaseError error, Firebase ref) {
		if (error != null) {
			System.out.println("Upload failed: " + error.getMessage());
			// On error the flag stays unset, so nothing records the report as sent.
			return;
		}
		// dataSent is set only here, which tells a fresh upload apart from a record that was
		// already on the server.
		activity.dataSent = true;
		PrefsHelper.putBoolean(activity.getApplicationContext(), "kiemtra_upserver", true);
	}
}
