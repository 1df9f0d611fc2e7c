/*
 * Checks whether the device is connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkChecker {

	/**
	 * True when the active network is connected.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo active = cm.getActiveNetworkInfo();
		// With no default network this is null, which reads as false.
		return active != null && active.isConnected();
	}
}
