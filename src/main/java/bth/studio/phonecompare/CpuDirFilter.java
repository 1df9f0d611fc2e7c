/*
 * File filter used when listing the per-core folders.
 */
package bth.studio.phonecompare;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the cpu0, cpu1, ... folders of /sys/devices/system/cpu, one per core.
 */
class CpuDirFilter implements FileFilter {
	final RateFragment fragment;

	CpuDirFilter(RateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean accept(File file) {
		// Pattern.matches needs the whole name to match, so cpu12 passes while cpufreq and cpuidle
		// do not.
		return Pattern.matches("cpu[0-9]+", file.getName());
	}
}
