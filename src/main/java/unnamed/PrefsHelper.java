/*
 * Static wrappers over one private preferences file, which is looked up by name on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all kept in one SharedPreferences file. Missing keys read as 0 or false.
 */
public class PrefsHelper {
	private static final String PREFS_NAME = "phonecompare";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		// apply updates memory at once and writes to disk later, so a get right after it sees the
		// new value.
		prefs(context).edit().putInt(key, value).apply();
	}

	/**
	 * Used for the kiemtra_upserver flag, where a missing key reading as false means the report
	 * has not been recorded.
	 */
	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}
}
