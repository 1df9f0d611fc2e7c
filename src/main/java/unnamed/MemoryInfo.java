/*
 * Sizes of RAM and internal storage in bytes, with 1024-based converters to megabytes and
 * gigabytes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class MemoryInfo {
	final Context context;

	public MemoryInfo(Context context) {
		this.context = context;
	}

	/**
	 * Total RAM in bytes.
	 */
	public long getTotalMemory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.totalMem;
	}

	/**
	 * Bytes to megabytes.
	 */
	public float convertMemory(long bytes) {
		// For example, 2147483648 bytes gives 2048.
		return bytes / (1024f * 1024f);
	}

	/**
	 * Total internal storage in bytes.
	 */
	public long getStorageSize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Casting to long before multiplying keeps large volumes from overflowing int. For
		// example, 8000000 blocks of 4096 bytes is 32768000000 bytes, about 30.5 after
		// convertStorage.
		return (long) stat.getBlockCount() * stat.getBlockSize();
	}

	/**
	 * Bytes to gigabytes.
	 */
	public float convertStorage(long bytes) {
		return bytes / (1024f * 1024f * 1024f);
	}
}
