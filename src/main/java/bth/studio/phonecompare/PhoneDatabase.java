/*
 * Lazily creates one shared PhoneDatabase whose constructor starts a PhoneLoadTask. That task
 * fills the static phones and phoneNames lists in the background and sets loaded to true when it
 * finishes.
 */
package bth.studio.phonecompare;

import android.content.Context;

import java.util.ArrayList;

public class PhoneDatabase {
	public static Context appContext;
	private static PhoneDatabase instance = null;
	public static ArrayList phoneNames;
	public static ArrayList phones;

	
	public boolean loaded  = false;
	private PhoneDatabase() {
		phones = new ArrayList<>();
		new PhoneLoadTask(PhoneDatabase.this).execute();
	}

	public static final PhoneDatabase getInstance(Context context) {
		// The stored context is replaced on every call, even when the instance already exists.
		appContext = context;
		if (instance == null) {
			instance = new PhoneDatabase();
		}
		return instance;
	}
}
