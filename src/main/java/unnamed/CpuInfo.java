/*
 * Battery readings taken from one ACTION_BATTERY_CHANGED snapshot and mapped to the small codes
 * and units the app uses. The snapshot is fixed at construction, so seeing later changes takes a
 * new instance. Every getter reads an extra from it, with a default for a missing one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery from the sticky ACTION_BATTERY_CHANGED broadcast taken at construction.
 */
public class CpuInfo {
	final Intent battery;

	public CpuInfo(Context context) {
		// A null receiver registers nothing and just returns the last sticky broadcast.
		battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * 1 for a good battery, 0 for any other health.
	 */
	public int getHealth() {
		// Overheat, dead, cold and every other health value give 0.
		return battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
				== BatteryManager.BATTERY_HEALTH_GOOD ? 1 : 0;
	}

	/**
	 * 0 USB, 1 AC, 2 wireless, 3 anything else (unplugged included).
	 */
	public int getPluggedType() {
		// A missing extra reads as 0, meaning not plugged, which falls through to 3.
		switch (battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
		case BatteryManager.BATTERY_PLUGGED_USB:
			return 0;
		case BatteryManager.BATTERY_PLUGGED_AC:
			return 1;
		case BatteryManager.BATTERY_PLUGGED_WIRELESS:
			return 2;
		default:
			return 3;
		}
	}

	/**
	 * Charge in percent of the full scale.
	 */
	public int getLevel() {
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Scaled to percent with integer division: a level of 40 on a scale of 50 gives 80.
		return level * 100 / scale;
	}

	public boolean isCharging() {
		int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		// A full battery also counts as charging.
		return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
	}

	public String getTechnology() {
		return battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
	}

	/**
	 * Degrees C; the broadcast gives tenths of a degree.
	 */
	public float getTemperature() {
		// A value of 315 in the broadcast gives 31.5.
		return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
	}

	/**
	 * Millivolts.
	 */
	public int getVoltage() {
		return battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
	}
}
