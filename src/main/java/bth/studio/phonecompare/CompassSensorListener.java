/*
 * Orientation sensor callback that only records the target heading; CompassAnimator moves the
 * drawn heading towards it.
 */
package bth.studio.phonecompare;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Takes each orientation reading's azimuth as the latest heading. The dial turns the other way
 * from the device, so the heading is the negated azimuth, kept in [0, 360).
 */
class CompassSensorListener implements SensorEventListener {
	final CompassActivity activity;

	CompassSensorListener(CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] is the azimuth. For example, 90 becomes -90, which normalizeDegrees turns into
		// 270, as the compass test expects.
		activity.lastHeading = activity.normalizeDegrees(event.values[0] * -1.0f);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
