/*
 * Interstitial callback that starts a CPU scan.
 */
package bth.studio.phonecompare;

import android.view.View;

import com.bth.studio.BroadcastProcess;

/**
 * Starts the CPU scan once the interstitial step is over.
 */
class ScanButtonListener implements BroadcastProcess.InterstitialListener {
	final TestCPUActivity activity;

	ScanButtonListener(TestCPUActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInterstitialDone() {
		activity.radar.setVisibility(View.VISIBLE);
		activity.scanning = true;
		// Resetting count and progress first lets a second scan run all 40 ticks instead of
		// finishing at once.
		activity.count = 0;
		activity.scanProgress = 0;
		activity.scanHandler.post(activity.runnable);
	}
}
