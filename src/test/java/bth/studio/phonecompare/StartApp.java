package bth.studio.phonecompare;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.client.Firebase;

import firebaseserver.FirebaseStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;

/**
 * Starts the app under Robolectric as a device would, and plays the host's part: two cameras, a
 * battery broadcast, a few sensors, memory and storage, the camera permission granted, and the
 * stand-in Firebase server running on this machine. Then it taps the given views, prints the texts
 * and images on the screen and writes a screenshot to target/screen-ACTIVITY.png.
 *
 * <pre>
 * mvn -q test -Dtest=StartApp [-Dactivity=TabActivity] [-Dtaps=btnScan,Sensors] [-Dstarts=1]
 * </pre>
 *
 * A tap names a view's id, or else the text it shows (a tab title, say). starts runs the activity
 * that many times, as many app starts. Its name is not a test's, so the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * The camera info is registered before the id is opened; the app reads the picture sizes and
	 * flash modes back through the camera parameters. The first, largest size gives the recorded
	 * megapixels: 4160 x 3120 is 12979200 pixels, stored as 12, and 2560 x 1920 is stored as 4.
	 */
	static void addCamera(int id, int facing, String pictureSizes) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
		Camera camera = Camera.open(id);
		camera.getParameters().set("picture-size-values", pictureSizes);
		camera.getParameters().set("flash-mode", "off");
		camera.getParameters().set("flash-mode-values", "off,on,auto");
		camera.release();
	}

	static void addSensor(SensorManager manager, int type, String name) {
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensor).setName(name);
		shadowOf(manager).addSensor(sensor);
	}

	/**
	 * The device the app runs on: 12 MP and 4 MP cameras with flash, 3 GB of RAM, 32 GB of
	 * storage, a good battery at 80% charging over USB, and three sensors.
	 */
	static void prepareDevice() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "4160x3120,1920x1080");
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, "2560x1920,1280x720");
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// This is 3 GB in bytes, which the rating shows as 3072 MB.
		memory.totalMem = 3L * 1024 * 1024 * 1024;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// With the shadow's 4096-byte blocks, 32 * 1024 * 256 blocks make 32 GiB, shown as 32.0
		// Gb; no block is free or available.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 32 * 1024 * 256, 0, 0);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		addSensor(sensors, Sensor.TYPE_ACCELEROMETER, "Accelerometer");
		addSensor(sensors, Sensor.TYPE_ORIENTATION, "Orientation");
		addSensor(sensors, Sensor.TYPE_LIGHT, "Light");
		// A sticky broadcast stays after it is sent, so a battery receiver the app registers later
		// still gets it at once. Level 80 of scale 100 is 80%, the temperature 315 is in tenths of
		// a degree (31.5), and the voltage 4100 is in millivolts.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100));
	}

	/**
	 * Starts the stand-in server on a free port of this machine and points the app at it.
	 */
	static FirebaseStandInServer startServer() throws Exception {
		// Port 0 makes the system pick a free port; the socket is closed at once so that the
		// server can bind the same port.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		FirebaseStandInServer server = new FirebaseStandInServer(port);
		server.start();
		// The app reads its server address from ServerConfig.encodedServerUrl, so start calls this
		// method before it builds the activity.
		ServerConfig.encodedServerUrl = ("http://localhost:" + port).getBytes();
		return server;
	}

	/**
	 * Runs the main looper for about ms of real time, its clock keeping pace, so that delayed
	 * tasks run and work other threads post lands.
	 */
	static void runLooper(long ms) throws InterruptedException {
		// Each pass moves the looper clock 20 ms and then sleeps 20 ms, so looper time and real
		// time move together; 1500 ms is about 75 passes.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/**
	 * A depth-first search that matches a view's id entry name or, for a TextView, its shown text.
	 * A parent that matches is taken before its children, and the first child in order wins.
	 */
	static View find(View view, String name) {
		if (name.equals(idName(view))
				|| view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String idName(View view) {
		// A view without an id (View.NO_ID is -1) gets an empty name, since it has no resource
		// entry to look up.
		return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
	}

	/**
	 * isShown is false when the view or any ancestor is not visible, so hidden subtrees are
	 * skipped whole. Empty texts and images not made from a resource print nothing, but their
	 * children are still walked.
	 */
	static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(idName(view) + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && shadowOf(((ImageView) view).getDrawable()) != null
				&& shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() > 0) {
			System.out.println(idName(view) + ": [" + view.getResources()
					.getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() throws Exception {
		prepareDevice();
		FirebaseStandInServer server = startServer();
		// The name is looked up in this class's own package, so -Dactivity takes a simple name
		// such as TabActivity.
		Class<? extends Activity> type = Class
				.forName(getClass().getPackage().getName() + "." + System.getProperty("activity", "TabActivity"))
				.asSubclass(Activity.class);
		Activity activity = null;
		// Each pass finishes the previous activity and sets up a new one, so preferences the app
		// writes on one start carry over to the next.
		for (int i = Integer.parseInt(System.getProperty("starts", "1")); i > 0; i--) {
			if (activity != null) {
				activity.finish();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
			activity = controller.get();
			runLooper(1500);
		}
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty()) {
				continue;
			}
			// A dialog that is showing is searched first, since its window lies over the activity;
			// the activity's window is searched only when the name is not found there.
			Dialog dialog = ShadowDialog.getLatestDialog();
			View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), tap) : null;
			view = view != null ? view : find(activity.getWindow().getDecorView(), tap);
			System.out.println("tap " + tap + (view == null ? ": no such view" : ""));
			if (view != null) {
				view.performClick();
				// Three seconds of looper time at once let delayed tasks from the tap run, and
				// then half a second of real time gives other threads time to post their work.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
				runLooper(500);
			}
		}
		System.out.println("== " + type.getSimpleName());
		View screen = activity.getWindow().getDecorView();
		print(screen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
		// The bitmap takes the decor view's laid-out size; the native graphics mode makes draw
		// paint real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The folder target must already exist, as it does under Maven; each run overwrites the
		// file for the same activity.
		FileOutputStream png = new FileOutputStream("target/screen-" + type.getSimpleName() + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		// The app stores its device report under the build model as key, so it is read back from
		// the tree at that path.
		System.out.println("== device report on the stand-in server: " + server.get(android.os.Build.MODEL));
		// Taking the client offline first closes its connection before the server shuts down.
		Firebase.goOffline();
		server.stop(1000);
	}
}
