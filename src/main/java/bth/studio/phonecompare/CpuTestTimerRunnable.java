/*
 * Scan ticks posted on scanHandler. ScanButtonListener resets count to 0 before the first post.
 */
package bth.studio.phonecompare;

import android.view.View;

/**
 * The scan's ticks: 40 of them, 50 ms apart, while the radar turns; then the timings are taken
 * and shown, and the radar is hidden.
 */
class CpuTestTimerRunnable implements Runnable {
	static final int TICKS = 40;
	final TestCPUActivity activity;

	CpuTestTimerRunnable(TestCPUActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.count < TICKS) {
			activity.count++;
			// Integer percent: tick 10 gives 10*100/40 = 25, and tick 40 gives 100.
			activity.scanProgress = activity.count * 100 / TICKS;
			activity.scanHandler.postDelayed(this, 50);
			return;
		}
		// Reached on the call after the 40th tick, about 2 seconds in. Nothing is posted again, so
		// the scan ends here.
		activity.doWork();
		activity.resultText.setText(activity.result);
		activity.radar.setVisibility(View.INVISIBLE);
		activity.scanning = false;
	}
}
