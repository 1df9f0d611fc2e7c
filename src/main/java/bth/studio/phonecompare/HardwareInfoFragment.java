/*
 * Plain helper with no fragment behaviour: it gets the core count from the runtime and the maximum
 * cpu0 frequency from sysfs.
 */
package bth.studio.phonecompare;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU readings for the device report.
 */
public class HardwareInfoFragment {

	/**
	 * The number of processors available to the VM at the moment of the call.
	 */
	public int getCoreCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * The highest frequency of cpu0 in GHz (the file gives kHz), or 0 when it can't be read.
	 */
	public static float getMaxCpuFreq() {
		try {
			BufferedReader reader = new BufferedReader(
					new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			try {
				// For example, 2208000 kHz / 1000000 = 2.208 GHz. An empty file makes readLine
				// return null, and the resulting exception lands in the catch, which gives 0.
				return Long.parseLong(reader.readLine().trim()) / 1000000f;
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return 0;
		}
	}
}
