/*
 * Every ad call does nothing; showInterstitial calls its listener at once.
 */
package com.bth.studio;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * STAND-IN for the maker's ad library, which can't be had here: no ad is loaded or shown. It has
 * only the members the app calls; the interstitial step ends at once.
 */
public class BroadcastProcess {

	/**
	 * Told when the interstitial step is over and the app may go on.
	 */
	public interface InterstitialListener {
		void onInterstitialDone();
	}

	public static void start(Context context) {
	}

	public static void loadAds(Activity activity, View container, String facebookPlacementId, String admobUnitId) {
	}

	public static void loadBanner(Activity activity, View container, String facebookPlacementId, String admobUnitId) {
	}

	public static void loadInterstitial(Activity activity, String facebookPlacementId, String admobUnitId) {
	}

	public static void showInterstitial(InterstitialListener listener) {
		listener.onInterstitialDone();
	}
}
