/*
 * Reads the bundled phone records from the asset "bth.png" on a background thread, using
 * DataInputStream. Each record is parsed into a PhoneInfo and appended to PhoneDatabase.phones,
 * with a matching "name (detail)" label appended to phoneNames. When the work ends, onPostExecute
 * runs on the main thread and marks the owning database as loaded.
 */
package bth.studio.phonecompare;

import android.os.AsyncTask;

import java.io.DataInputStream;
import java.util.ArrayList;

class PhoneLoadTask extends AsyncTask<String, Void, String> {
	final PhoneDatabase database;

	PhoneLoadTask(PhoneDatabase database) {
		this.database = database;
	}

	protected String loadPhoneData(String... params) {
		// Replaces phoneNames on each run. phones is not reset here; it comes from the
		// PhoneDatabase constructor.
		PhoneDatabase.phoneNames = new ArrayList<>();
		try (DataInputStream inputStream = new DataInputStream(
				PhoneDatabase.appContext.getAssets().open("bth.png"))) {

			// The record count is fixed at 4248. If the asset holds fewer records, the read
			// throws, the catch block ends the loop, and the records read so far stay in both
			// lists.
			for (int i = 0; i < 4248; i++) {
				PhoneInfo phone = new PhoneInfo();
				// The reads must match the asset's write order exactly. Each readUTF takes a
				// two-byte length followed by modified UTF-8 bytes, so a single misplaced read
				// shifts every field after it.
				phone.setDetail(inputStream.readUTF());
				
				// height
				phone.setHeight(inputStream.readFloat());
				// screenSize
				phone.setScreenSize(inputStream.readDouble());
				// rank
				phone.setRank(inputStream.readInt());
				// gpu
				phone.setGpu(inputStream.readUTF());
				// cpu
				phone.setCpu(inputStream.readUTF());
				// chipset
				phone.setChipset(inputStream.readUTF());
				// thickness
				phone.setThickness(inputStream.readFloat());
				// score
				phone.setScore(inputStream.readFloat());
				// name
				phone.setName(inputStream.readUTF());
				// battery
				phone.setBatteryMah(inputStream.readInt());
				// brand
				phone.setBrand(inputStream.readUTF());
				// releaseYear
				phone.setReleaseYear(inputStream.readInt());
				// display
				phone.setDisplay(inputStream.readUTF());
				// width
				phone.setWidth(inputStream.readFloat());
				PhoneDatabase.phones.add(phone);
				
				// Names read as "name (detail)".
				PhoneDatabase.phoneNames.add(phone.getName() + " ("
						+ phone.getDetail() + ")");
				
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always returns null; the result is passed to onPostExecute but never used.
		return null; 
	}

	protected void onLoadFinished(String str) {
		// Set even when loading failed partway, so loaded means only that the task ended.
		database.loaded = true;
		super.onPostExecute(str);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return loadPhoneData(params);
	}

	@Override
	protected void onPostExecute(String str) {
		onLoadFinished(str);
	}
}
