/*
 * Facts about the default display. The metrics are captured once in the constructor, so a later
 * rotation or resize is not reflected.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayInfo {
	final Display display;
	final DisplayMetrics metrics = new DisplayMetrics();

	public DisplayInfo(Context context) {
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(metrics);
	}

	public String getDisplayName() {
		return display.getName();
	}

	public float getRefreshRate() {
		return display.getRefreshRate();
	}

	/**
	 * The density bucket: ldpi up to 120 dpi, then mdpi, hdpi, xhdpi, xxhdpi and, above 480,
	 * xxxhdpi.
	 */
	public String getDensityName() {
		// Each bucket takes dpi values up to its limit: 240 is hdpi, 241 to 320 is xhdpi, and 400
		// is xxhdpi.
		int dpi = metrics.densityDpi;
		if (dpi <= DisplayMetrics.DENSITY_LOW) {
			return "ldpi";
		} else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return "mdpi";
		} else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
			return "hdpi";
		} else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
			return "xhdpi";
		} else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
			return "xxhdpi";
		}
		return "xxxhdpi";
	}

	/**
	 * The diagonal in inches, from the pixel size and the physical pixels per inch on each axis.
	 */
	public float getScreenInches() {
		// xdpi and ydpi are floats, so the division is not truncated. A 1080 x 1920 px screen at
		// 440 dpi gives 2.45 and 4.36 inches and a diagonal of about 5.0.
		double widthInches = metrics.widthPixels / metrics.xdpi;
		double heightInches = metrics.heightPixels / metrics.ydpi;
		return (float) Math.sqrt(widthInches * widthInches + heightInches * heightInches);
	}
}
