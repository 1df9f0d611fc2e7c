/*
 * Message handler for the compass screen, so that senders on other threads, such as the timer
 * task, can stop the loop or refresh the views.
 */
package bth.studio.phonecompare;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 stops the redraw loop; message 2 refreshes the direction and angle views once.
 */
class CompassHandler extends Handler {
	static final int STOP = 1;
	static final int REFRESH = 2;
	final CompassActivity activity;

	CompassHandler(CompassActivity activity) {
		// Bound to the main looper, so handleMessage always runs on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case STOP:
			// Removing the pending updateTask posts from activity.handler stops the loop. Codes
			// other than these two are ignored.
			activity.handler.removeCallbacks(activity.updateTask);
			break;
		case REFRESH:
			activity.updateDirectionViews();
			break;
		}
	}
}
