/*
 * Timer task that sends a REFRESH message each time it fires; CompassHandler handles that message
 * on the main looper.
 */
package bth.studio.phonecompare;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, so it only asks the activity's handler to refresh the views.
 */
class CompassTimerTask extends TimerTask {
	final CompassActivity activity;

	CompassTimerTask(CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(CompassHandler.REFRESH);
	}
}
