/*
 * Shows a compass screen: a rotating dial image, the compass letters for the current angle, and
 * that angle in degrees built from digit images. onCreate wires the views, then looks up the
 * orientation sensor and an enabled location provider. onResume registers listeners for whichever
 * of those exist and posts updateTask on the handler after 20 ms. onPause sends STOP to
 * messageHandler and unregisters them again. The paused flag stays true from initViews until the
 * first onResume, and a one-shot timer task fires 3 seconds after creation.
 */
package bth.studio.phonecompare;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CompassActivity extends Activity implements View.OnClickListener {
	/**
	 * Created while the activity is built on the main thread, so it binds to the main looper, and
	 * updateTask posted through it runs on the UI thread.
	 */
	protected final Handler handler = new Handler();
	private SensorManager sensorManager;
	private Sensor rotationSensor;
	LocationManager locationManager;
	String bestProvider;

	float lastHeading;
	float heading;
	AccelerateInterpolator interpolator;

	View compassContainer;
	CompassView compassPointer;
	boolean paused;

	private boolean isEnglish;
	final private float scale = 1.0f;
	LinearLayout directionLayout;
	LinearLayout angleLayout;

	/**
	 * Brings any angle from -720 upward into the range 0 to just under 360. Adding 720 first keeps
	 * Java's % from returning a negative result; for example, -30 gives 690 % 360 = 330.
	 */
	float normalizeDegrees(float degrees) {
		return (degrees + 720) % 360;
	}

	/**
	 * Returns a wrap-content ImageView showing one decimal digit. A value outside 0 to 9 matches
	 * no case and yields a view with no image; the callers here pass only 0 to 9.
	 */
	private ImageView createDigitView(int digit) {
		ImageView iv = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (digit) {
		case 0:
			iv.setImageResource(R.drawable.number_0);
			break;
		case 1:
			iv.setImageResource(R.drawable.number_1);
			break;
		case 2:
			iv.setImageResource(R.drawable.number_2);
			break;
		case 3:
			iv.setImageResource(R.drawable.number_3);
			break;
		case 4:
			iv.setImageResource(R.drawable.number_4);
			break;
		case 5:
			iv.setImageResource(R.drawable.number_5);
			break;
		case 6:
			iv.setImageResource(R.drawable.number_6);
			break;
		case 7:
			iv.setImageResource(R.drawable.number_7);
			break;
		case 8:
			iv.setImageResource(R.drawable.number_8);
			break;
		case 9:
			iv.setImageResource(R.drawable.number_9);
			break;
		}
		iv.setLayoutParams(params);
		return iv;
	}

	private void initViews() {
		lastHeading = 0.0f;
		heading = 0.0f;
		interpolator = new AccelerateInterpolator();
		paused = true;
		// Chooses the letter order used in updateDirectionViews: E or W comes before S or N for
		// English, and S or N comes first for any other language.
		isEnglish = TextUtils.equals(Locale.getDefault().getLanguage(), "en");
		compassContainer = findViewById(R.id.view_compass);
		compassPointer = findViewById(R.id.compass_pointer);
		directionLayout = findViewById(R.id.layout_direction);
		angleLayout = findViewById(R.id.layout_angle);
		compassPointer.setImageResource(R.drawable.compass);
	}

	void logLocation(Location l) {
		if (l == null)
			return;
		final StringBuilder msg = new StringBuilder();
		l.getLatitude();
		l.getLongitude();
		msg.append("    ");
	}

	private void initSensorsAndLocation() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// getDefaultSensor returns null when the device has no such sensor, and onResume and
		// onPause test rotationSensor for that case.
		rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria crit = new Criteria();
		crit.setAccuracy(Criteria.ACCURACY_FINE);
		crit.setAltitudeRequired(false);
		crit.setBearingRequired(false);
		crit.setCostAllowed(true);
		crit.setPowerRequirement(Criteria.POWER_LOW);
		// The second argument limits the choice to enabled providers, so bestProvider is null when
		// none fits. Every location call below is guarded by that null check.
		bestProvider = locationManager.getBestProvider(crit, true);
	}

	final void updateDirectionViews() {
		ImageView eastView = null;
		ImageView westView = null;
		ImageView southView = null;
		ImageView northView = null;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both rows are cleared first, because each call adds a fresh set of views.
		directionLayout.removeAllViews();
		angleLayout.removeAllViews();
		// The displayed angle is the negated heading; a heading of 30 gives normalizeDegrees(-30)
		// = 330.
		float angle = normalizeDegrees(heading * -1.0f);
		// The east/west test and the south/north test are independent, so at most one letter from
		// each pair appears. At 330 the west range (202.5 to 337.5) and the north range (above
		// 292.5) both hold, giving two letters. At exactly 67.5, only E shows, because the north
		// test is strict.
		if (angle > 22.5f && angle < 157.5f) {
			eastView = new ImageView(this);
			eastView.setImageResource(R.drawable.e);
			eastView.setLayoutParams(params);
		} else if (angle > 202.5f && angle < 337.5f) {
			westView = new ImageView(this);
			westView.setImageResource(R.drawable.w);
			westView.setLayoutParams(params);
		}
		if (angle > 112.5f && angle < 247.5f) {
			southView = new ImageView(this);
			southView.setImageResource(R.drawable.s);
			southView.setLayoutParams(params);
		} else if (angle < 67.5 || angle > 292.5f) {
			northView = new ImageView(this);
			northView.setImageResource(R.drawable.n);
			northView.setLayoutParams(params);
		}
		// For an angle of 330 this adds W then N in English, and N then W otherwise.
		if (isEnglish) {
			if (eastView != null) {
				directionLayout.addView(eastView);
			}
			if (westView != null) {
				directionLayout.addView(westView);
			}
			if (southView != null) {
				directionLayout.addView(southView);
			}
			if (northView != null) {
				directionLayout.addView(northView);
			}
		} else {
			if (southView != null) {
				directionLayout.addView(southView);
			}
			if (northView != null) {
				directionLayout.addView(northView);
			}
			if (eastView != null) {
				directionLayout.addView(eastView);
			}
			if (westView != null) {
				directionLayout.addView(westView);
			}
		}

		// hasHundreds forces the tens digit once a hundreds digit exists, so 105 shows 1, 0, 5 and
		// not 1, 5. The int cast truncates, so 359.9 shows 359.
		boolean hasHundreds = false;
		int n = (int) angle;
		if (n >= 100) {
			angleLayout.addView(createDigitView(n / 100));
			n = n % 100;
			hasHundreds = true;
		}
		if (n >= 10 || hasHundreds) {
			angleLayout.addView(createDigitView(n / 10));
			n = n % 10;
		}
		angleLayout.addView(createDigitView(n));
		ImageView degree = new ImageView(this);
		degree.setImageResource(R.drawable.degree);
		degree.setLayoutParams(params);
		angleLayout.addView(degree);
	}

	final void onNoSensor() {
	}

	/**
	 * Created once per activity instance, so register and unregister receive the same listener
	 * object.
	 */
	private SensorEventListener sensorListener = new CompassSensorListener(this);

	LocationListener locationListener=new CompassLocationListener(this);
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView. setContentView must come before
		// initViews, because initViews looks up views in this layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_compass);
		initViews();
		initSensorsAndLocation();
		// Scheduled once per onCreate on the java.util.Timer, which runs the task on its own
		// background thread after 3000 ms.
		timer.schedule(delayedTask, 3000);
		System.out.println("1");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity. Returning false for every key, back included, reports the
		// event as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Signal the handler that the activity is being paused
		messageHandler.sendEmptyMessage(CompassHandler.STOP);

		paused = true;
		// Only the listeners that onResume could have registered are removed, matching its null
		// checks.
		if (rotationSensor != null) {
			sensorManager.unregisterListener(sensorListener);
		}

		if (bestProvider != null) {
			locationManager.removeUpdates(locationListener);
		}
		System.out.println("2");
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (bestProvider != null) {
			logLocation(locationManager.getLastKnownLocation(bestProvider));
			// Asks for updates no more often than every 2000 ms, and only after at least 10 m of
			// movement.
			locationManager.requestLocationUpdates(bestProvider, 2000, 10,
					locationListener);
		}

		// Rotation sensor
		if (rotationSensor != null) {
			// SENSOR_DELAY_GAME asks for a fast sample rate, which suits a smoothly turning dial.
			sensorManager.registerListener(sensorListener, rotationSensor,
					SensorManager.SENSOR_DELAY_GAME);
		} else {
			// With no sensor, the handler gets the same STOP message that onPause sends.
			messageHandler.sendEmptyMessage(CompassHandler.STOP);
			onNoSensor();
		}

		paused = false;
		// paused is cleared first, then updateTask is posted once on the main-thread handler 20 ms
		// after resume.
		handler.postDelayed(updateTask, 20);
	}

	protected Runnable updateTask = new CompassAnimator(this);

	Handler messageHandler = new CompassHandler(this);
	Timer timer = new Timer();
	private TimerTask delayedTask = new CompassTimerTask(this);

}
