/*
 * Build facts about the device.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class SystemInfo {
	final Context context;

	public SystemInfo(Context context) {
		this.context = context;
	}

	public String getCpuModel() {
		// Build.HARDWARE as set by the system build.
		return Build.HARDWARE;
	}

	/**
	 * For example "Android 6.0 (API 23)".
	 */
	public String getOsVersion() {
		return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
	}
}
