/*
 * Tests of the device report upload against a server started for each test. The first start writes
 * this model's record and sets the kiemtra_upserver flag. A start with the flag already set writes
 * nothing. A record already on the server is left alone while the flag is still set.
 */
package bth.studio.phonecompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.firebase.client.Firebase;

import firebaseserver.FirebaseStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import unnamed.PrefsHelper;

/**
 * The device report against the stand-in server, each test on a server of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {
	FirebaseStandInServer server;

	@Before
	public void setUp() throws Exception {
		StartApp.prepareDevice();
		server = StartApp.startServer();
		Firebase.setAndroidContext(RuntimeEnvironment.getApplication());
		// Firebase needs the application context before it goes online. tearDown goes offline
		// before stopping the server, so each test gets a fresh connection.
		Firebase.goOnline();
	}

	@After
	public void tearDown() throws Exception {
		Firebase.goOffline();
		server.stop(1000);
	}

	boolean reported() {
		return PrefsHelper.getBoolean(RuntimeEnvironment.getApplication(), "kiemtra_upserver");
	}

	@Test
	public void firstStartWritesThisModelsRecord() throws Exception {
		TabActivity activity = TabActivityTest.start();
		// Polls up to 250 times at 20 ms each, about 5 s, and stops as soon as the flag appears.
		for (int i = 0; i < 250 && !reported(); i++) {
			StartApp.runLooper(20);
		}
		assertTrue(reported());
		assertTrue(activity.dataSent);
		Map<?, ?> record = (Map<?, ?>) server.get("/" + Build.MODEL);
		assertEquals(Build.BRAND, record.get("name"));
		// The record is stored under /Build.MODEL: name carries Build.BRAND, height is 12, and
		// rank is the processor count.
		assertEquals(12, ((Number) record.get("height")).intValue());
		assertEquals(Runtime.getRuntime().availableProcessors(), ((Number) record.get("rank")).intValue());
	}

	@Test
	public void aStartAfterTheReportSendsNothing() throws Exception {
		PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "kiemtra_upserver", true);
		TabActivityTest.start();
		// One second of looper time gives any upload a chance to happen before the server is
		// checked.
		StartApp.runLooper(1000);
		assertNull(server.get("/" + Build.MODEL));
	}

	@Test
	public void aRecordAlreadyOnTheServerIsKept() throws Exception {
		// Written through the client at the configured address, then polled until the server holds
		// it, so the activity's check finds an existing record.
		new Firebase(new String(ServerConfig.encodedServerUrl)).child(Build.MODEL)
				.setValue(Collections.singletonMap("name", "earlier"));
		for (int i = 0; i < 250 && server.get("/" + Build.MODEL) == null; i++) {
			StartApp.runLooper(20);
		}
		TabActivity activity = TabActivityTest.start();
		for (int i = 0; i < 250 && !reported(); i++) {
			StartApp.runLooper(20);
		}
		assertTrue(reported());
		// dataSent stays false because the flag came from UpServerCheckListener's existing-record
		// branch, not from an upload.
		assertFalse(activity.dataSent);
		assertEquals(Collections.singletonMap("name", "earlier"), server.get("/" + Build.MODEL));
	}
}
