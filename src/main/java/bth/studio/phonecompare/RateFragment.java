/*
 * Builds a device spec sheet. onStart reads hardware figures from helper objects, the display and
 * stored preferences. It grades each figure against fixed threshold tables, fills a ListView with
 * one row per spec, and sets a one-line overall rating. The steps share state through fields and
 * must run in onStart's order: grading reads the raw figures, the rows read the grades, and the
 * rating writes to the header view bound first. Several raw figures are public static, so they
 * outlive the fragment and hold the last values read.
 */
package bth.studio.phonecompare;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import unnamed.SpecItem;
import unnamed.SpecAdapter;
import unnamed.PrefsHelper;
import unnamed.SystemInfo;
import unnamed.DisplayInfo;
import unnamed.MemoryInfo;
import unnamed.NetworkInfo;

public class RateFragment extends Fragment {
    ListView listView;
    TextView rateText;
    /**
     * Row data for the adapter. bindViews replaces it with a new list on every onStart, so a
     * restarted fragment does not append a second set of rows.
     */
    ArrayList specList;
    View rootView;
    /**
     * Keeps its value between onStart calls, because computeRating only overwrites it when one of
     * its rules matches.
     */
    String rating = "";
    SpecAdapter adapter;
    int densityDpi;

    // Spec
    String osVersion, resolution, screenSize, ramText, memoryText, batteryText, cpuText, cameraText, frontCameraText, densityText, refreshText, ipAddress, ready;
    String screenGrade, ramGrade, memoryGrade, batteryGrade, cpuGrade, resolutionGrade, densityGrade, cameraGrade, frontCameraGrade;
    String screenDesc, ramDesc, memoryDesc, batteryDesc, cpuDesc, resolutionDesc, densityDesc, cameraDesc, frontCameraDesc;
    /**
     * Static, so these are shared by all instances and readable from other classes; each
     * loadDeviceInfo call overwrites them.
     */
    public static float ramMb, memoryGb;
    public static float screenInches;
    public static double batteryMah;
    public static int cpuCores;
    public static int camBackMp, camFrontMp, screenWidthPx;
    public static long pixelCount;
    float refreshRate;

    /**
     * From API 17 up this asks the runtime for the processor count; on older releases it counts
     * the entries under the sysfs cpu directory that CpuDirFilter accepts.
     */
    private int cpuCount() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Runtime.getRuntime().availableProcessors();
        } else {
            return countCpuFiles();
        }
    }

    private int countCpuFiles() { // tries to count the number of CPU's
        int cores;
        try {
            // listFiles returns null when the directory can't be read, so the length access throws
            // and lands in the catch along with any other failure.
            cores = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter(this)).length;
        } catch (Exception ex) {
            // Any failure falls back to one core, so grading still has a value.
            cores = 1;
        }
        return cores;
    }

    public void bindViews() {
        // Requires onCreateView to have set rootView first.
        listView = rootView.findViewById(R.id.lv);
        specList = new ArrayList();
        rateText = rootView.findViewById(R.id.tvTop);
    }

    public void loadDeviceInfo() {
        //call all objects
        DisplayInfo displayInfo = new DisplayInfo(getContext());
        MemoryInfo memoryInfo = new MemoryInfo(getContext());
        SystemInfo systemInfo = new SystemInfo(getContext());
        NetworkInfo networkInfo = new NetworkInfo(getContext());

        // Fills the raw numbers used for grading and the display strings used for the rows. It
        // must run before gradeSpecs and buildSpecList, which read these fields.
        osVersion = systemInfo.getOsVersion();
        resolution = getResolution();

        // var for grading
        ramMb = memoryInfo.convertMemory(memoryInfo.getTotalMemory());
        screenInches = displayInfo.getScreenInches();
        memoryGb = memoryInfo.convertStorage(memoryInfo.getStorageSize());
        pixelCount = getPixelCount();
        // Battery capacity comes from a static on TabActivity, so it is whatever that activity
        // stored before this fragment started.
        batteryMah = TabActivity.batteryCapacity;
        cpuCores = cpuCount();
        densityDpi = getDensityDpi();
        densityText = densityDpi + "dpi" + " (" + displayInfo.getDensityName() + ")";
        refreshText = displayInfo.getRefreshRate() + " Hz";
        refreshRate = displayInfo.getRefreshRate();
        ipAddress = networkInfo.getIpAddress();

        //set spec string
        screenSize = Math.round(displayInfo.getScreenInches() * 10) / 10f + " inch";
        ramText = Math.round(memoryInfo.convertMemory(memoryInfo.getTotalMemory())) + " MB";
        memoryText = Math.round(memoryInfo.convertStorage(memoryInfo.getStorageSize()) * 10) / 10f + " Gb";
        batteryText = TabActivity.batteryCapacityText + " mAh";
        cpuText = cpuCount() + "";

        // Camera megapixels are read from stored preferences under these keys, not from the camera
        // hardware.
        camBackMp = PrefsHelper.getInt(getActivity(), "camBack");
        camFrontMp = PrefsHelper.getInt(getActivity(), "camFront");
        cameraText = camBackMp + " MP / " + camFrontMp + " MP";
        ready = "1";
    }

    public int getDensityDpi() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    public void buildSpecList() {
        // Ranks
        String cpuRank = cpuGrade + "/10";
        String batteryRank = batteryGrade + "/10";
        String resolutionRank = resolutionGrade + "/10";
        String screenRank = screenGrade + "/10";
        String cameraRank = cameraGrade + "/10";
        String frontCameraRank = frontCameraGrade + "/10";
        String ramRank = ramGrade + "/10";
        String memoryRank = memoryGrade + "/10";

        // Add Specs
        specList.add(new SpecItem(getResources().getString(R.string.os_version), osVersion, "", ""));
        specList.add(new SpecItem(getResources().getString(R.string.Core_CPU), cpuText, cpuRank, cpuDesc));
        specList.add(new SpecItem(getResources().getString(R.string.Battery), batteryText, batteryRank, batteryDesc));
        specList.add(new SpecItem(getResources().getString(R.string.Resolution), resolution, resolutionRank, resolutionDesc));
        specList.add(new SpecItem(getResources().getString(R.string.Screen), screenSize, screenRank, screenDesc));
        specList.add(new SpecItem(getResources().getString(R.string.ScreenDensity), densityText, "", ""));
        specList.add(new SpecItem(getResources().getString(R.string.refresh_rate), refreshText, "", ""));
        specList.add(new SpecItem(getResources().getString(R.string.Camera), camBackMp + " MP", cameraRank, cameraDesc));
        specList.add(new SpecItem(getResources().getString(R.string.front_camera), camFrontMp + " MP", frontCameraRank, frontCameraDesc));
        specList.add(new SpecItem(getResources().getString(R.string.RAM), ramText, ramRank, ramDesc));
        specList.add(new SpecItem(getResources().getString(R.string.MEMORY), memoryText, memoryRank, memoryDesc));
        specList.add(new SpecItem(getResources().getString(R.string.IPv4Adress), ipAddress, "", ""));
    }

    public void setupAdapter() {
        // The cast requires the inflating context to be an Activity; any other context throws
        // ClassCastException.
        adapter = new SpecAdapter((Activity) rootView.getContext(), R.layout.item_lv_rate, specList);
        listView.setAdapter(adapter);
    }

    public void computeRating() {
        // Grading Calculation
        if (ramMb <= 512) {
            rating = getResources().getString(R.string.grading_3);
        }
        // At exactly 512 MB both the first rule and this one can match; this later rule wins when
        // storage is at least 4 GB.
        if (ramMb >= 512 && memoryGb >= 4) {
            rating = getResources().getString(R.string.grading_5);
        }
        if (ramMb >= 2048 && camBackMp >= 8) {
            rating = getResources().getString(R.string.grading_7);
        }
        if ((ramMb > 3072 || camBackMp >= 13) && screenInches >= 5) {
            rating = getResources().getString(R.string.grading_9);
        }
        if (ramMb > 4096 && cpuCores >= 8 && memoryGb >= 32) {
            rating = getResources().getString(R.string.grading_10);
        }
        rateText.setText(getResources().getString(R.string.rate) + " : " + rating);
    }


    /**
     * Each block is an if-else chain of upper bounds, mostly inclusive. A value takes the grade of
     * the first bound it does not exceed, and anything above the last bound gets 10. Every grade
     * is paired with the description string of the same number.
     */
    public void gradeSpecs() {
        // Grading algorithm
        // Screen density
        if (densityDpi <= 120) {
            densityGrade = "2";
            densityDesc = getResources().getString(R.string.grading_2);
        } else if (densityDpi <= 160) {
            densityGrade = "4";
            densityDesc = getResources().getString(R.string.grading_4);
        } else if (densityDpi <= 240) {
            densityGrade = "6";
            densityDesc = getResources().getString(R.string.grading_6);
        } else if (densityDpi <= 320) {
            densityGrade = "8";
            densityDesc = getResources().getString(R.string.grading_8);
        } else {
            densityGrade = "10";
            densityDesc = getResources().getString(R.string.grading_10);
        }
        // Screen Resolution
        // Pixel Count - Resolution
        if (pixelCount <= 409920) {
            resolutionGrade = "2";
            resolutionDesc = getResources().getString(R.string.grading_2);
        } else if (pixelCount <= 518400) {
            resolutionGrade = "4";
            resolutionDesc = getResources().getString(R.string.grading_4);
        } else if (pixelCount <= 921600) {
            resolutionGrade = "6";
            resolutionDesc = getResources().getString(R.string.grading_6);
        } else if (pixelCount <= 2073600) {
            resolutionGrade = "7";
            resolutionDesc = getResources().getString(R.string.grading_7);
        } else if (pixelCount <= 3686400) {
            resolutionGrade = "8";
            resolutionDesc = getResources().getString(R.string.grading_8);
        } else if (pixelCount < 8847360) {
            resolutionGrade = "9";
            resolutionDesc = getResources().getString(R.string.grading_9);
        } else {
            resolutionGrade = "10";
            resolutionDesc = getResources().getString(R.string.grading_10);
        }
        // Screen size
        if (screenInches <= 3) {
            screenGrade = "2";
            screenDesc = getResources().getString(R.string.grading_2);
        } else if (screenInches <= 3.5) {
            screenGrade = "3";
            screenDesc = getResources().getString(R.string.grading_3);
        } else if (screenInches <= 4) {
            screenGrade = "4";
            screenDesc = getResources().getString(R.string.grading_4);
        } else if (screenInches <= 4.5) {
            screenGrade = "5";
            screenDesc = getResources().getString(R.string.grading_5);
        } else if (screenInches <= 5) {
            screenGrade = "6";
            screenDesc = getResources().getString(R.string.grading_6);
        } else if (screenInches <= 5.5) {
            screenGrade = "7";
            screenDesc = getResources().getString(R.string.grading_7);
        } else if (screenInches <= 6) {
            screenGrade = "8";
            screenDesc = getResources().getString(R.string.grading_8);
        } else if (screenInches <= 7) {
            screenGrade = "9";
            screenDesc = getResources().getString(R.string.grading_9);
        } else {
            screenGrade = "10";
            screenDesc = getResources().getString(R.string.grading_10);
        }

        // RAM
        if (ramMb <= 32) {
            ramGrade = "1";
            ramDesc = getResources().getString(R.string.grading_1);
        } else if (ramMb <= 64) {
            ramGrade = "2";
            ramDesc = getResources().getString(R.string.grading_2);
        } else if (ramMb <= 128) {
            ramGrade = "3";
            ramDesc = getResources().getString(R.string.grading_3);
        } else if (ramMb <= 512) {
            ramGrade = "4";
            ramDesc = getResources().getString(R.string.grading_4);
        } else if (ramMb <= 1024) {
            ramGrade = "5";
            ramDesc = getResources().getString(R.string.grading_5);
        } else if (ramMb <= 2048) {
            ramGrade = "6";
            ramDesc = getResources().getString(R.string.grading_6);
        } else if (ramMb <= 3072) {
            ramGrade = "7";
            ramDesc = getResources().getString(R.string.grading_7);
        } else if (ramMb <= 4096) {
            ramGrade = "8";
            ramDesc = getResources().getString(R.string.grading_8);
        } else if (ramMb <= 8192) {
            ramGrade = "9";
            ramDesc = getResources().getString(R.string.grading_9);
        } else {
            ramGrade = "10";
            ramDesc = getResources().getString(R.string.grading_10);
        }

        // Memory
        if (memoryGb <= 0.5) {
            memoryGrade = "2";
            memoryDesc = getResources().getString(R.string.grading_2);
        } else if (memoryGb <= 1) {
            memoryGrade = "3";
            memoryDesc = getResources().getString(R.string.grading_3);
        } else if (memoryGb <= 2) {
            memoryGrade = "4";
            memoryDesc = getResources().getString(R.string.grading_4);
        } else if (memoryGb <= 4) {
            memoryGrade = "5";
            memoryDesc = getResources().getString(R.string.grading_5);
        } else if (memoryGb <= 8) {
            memoryGrade = "6";
            memoryDesc = getResources().getString(R.string.grading_6);
        } else if (memoryGb <= 16) {
            memoryGrade = "7";
            memoryDesc = getResources().getString(R.string.grading_7);
        } else if (memoryGb <= 64) {
            memoryGrade = "8";
            memoryDesc = getResources().getString(R.string.grading_8);
        } else if (memoryGb <= 128) {
            memoryGrade = "9";
            memoryDesc = getResources().getString(R.string.grading_9);
        } else {
            memoryGrade = "10";
            memoryDesc = getResources().getString(R.string.grading_10);
        }

        // Battery
        if (batteryMah <= 1000) {
            batteryGrade = "1";
            batteryDesc = getResources().getString(R.string.grading_1);
        } else if (batteryMah <= 1300) {
            batteryGrade = "2";
            batteryDesc = getResources().getString(R.string.grading_2);
        } else if (batteryMah <= 1500) {
            batteryGrade = "3";
            batteryDesc = getResources().getString(R.string.grading_3);
        } else if (batteryMah <= 1800) {
            batteryGrade = "4";
            batteryDesc = getResources().getString(R.string.grading_4);
        } else if (batteryMah <= 2000) {
            batteryGrade = "5";
            batteryDesc = getResources().getString(R.string.grading_5);
        } else if (batteryMah <= 2500) {
            batteryGrade = "6";
            batteryDesc = getResources().getString(R.string.grading_6);
        } else if (batteryMah <= 3000) {
            batteryGrade = "7";
            batteryDesc = getResources().getString(R.string.grading_7);
        } else if (batteryMah <= 3500) {
            batteryGrade = "8";
            batteryDesc = getResources().getString(R.string.grading_8);
        } else if (batteryMah <= 5000) {
            batteryGrade = "9";
            batteryDesc = getResources().getString(R.string.grading_9);
        } else {
            batteryGrade = "10";
            batteryDesc = getResources().getString(R.string.grading_10);
        }

        // Main Camera
        // The stored value is read as a float, so fractional thresholds would also compare
        // correctly.
        float backCamMp = PrefsHelper.getInt(getContext(), "camBack");
        // Example: 12 MP passes the 10 bound and meets 12, giving grade 7; 13 MP gives grade 8.
        if (backCamMp <= 1) {
            cameraGrade = "1";
            cameraDesc = getResources().getString(R.string.grading_1);
        } else if (backCamMp <= 2) {
            cameraGrade = "2";
            cameraDesc = getResources().getString(R.string.grading_2);
        } else if (backCamMp <= 4) {
            cameraGrade = "3";
            cameraDesc = getResources().getString(R.string.grading_3);
        } else if (backCamMp <= 6) {
            cameraGrade = "4";
            cameraDesc = getResources().getString(R.string.grading_4);
        } else if (backCamMp <= 8) {
            cameraGrade = "5";
            cameraDesc = getResources().getString(R.string.grading_5);
        } else if (backCamMp <= 10) {
            cameraGrade = "6";
            cameraDesc = getResources().getString(R.string.grading_6);
        } else if (backCamMp <= 12) {
            cameraGrade = "7";
            cameraDesc = getResources().getString(R.string.grading_7);
        } else if (backCamMp <= 14) {
            cameraGrade = "8";
            cameraDesc = getResources().getString(R.string.grading_8);
        } else if (backCamMp <= 16) {
            cameraGrade = "9";
            cameraDesc = getResources().getString(R.string.grading_9);
        } else {
            cameraGrade = "10";
            cameraDesc = getResources().getString(R.string.grading_10);
        }

        // Front Camera
        float frontCamMp = PrefsHelper.getInt(getContext(), "camFront");
        // Front camera grades skip values: 1, 3, 5, 6, then 10 for anything above 5 MP, so an 8 MP
        // front camera grades 10.
        if (frontCamMp <= 1) {
            frontCameraGrade = "1";
            frontCameraDesc = getResources().getString(R.string.grading_1);
        } else if (frontCamMp <= 3) {
            frontCameraGrade = "3";
            frontCameraDesc = getResources().getString(R.string.grading_3);
        } else if (frontCamMp <= 4) {
            frontCameraGrade = "5";
            frontCameraDesc = getResources().getString(R.string.grading_5);
        } else if (frontCamMp <= 5) {
            frontCameraGrade = "6";
            frontCameraDesc = getResources().getString(R.string.grading_6);
        } else {
            frontCameraGrade = "10";
            frontCameraDesc = getResources().getString(R.string.grading_10);
        }

        //Processor
        if (cpuCores <= 1) {
            cpuGrade = "2";
            cpuDesc = getResources().getString(R.string.grading_2);
        } else if (cpuCores <= 2) {
            cpuGrade = "4";
            cpuDesc = getResources().getString(R.string.grading_4);
        } else if (cpuCores <= 4) {
            cpuGrade = "6";
            cpuDesc = getResources().getString(R.string.grading_6);
        } else if (cpuCores <= 8) {
            cpuGrade = "8";
            cpuDesc = getResources().getString(R.string.grading_8);
        } else {
            cpuGrade = "10";
            cpuDesc = getResources().getString(R.string.grading_10);
        }
    }

    public String getResolution() {
        // Also stores the width in the static screenWidthPx as a side effect. It reads the
        // activity's default display, so getActivity must not be null and the fragment must be
        // attached.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidthPx = metrics.widthPixels;
        return screenWidthPx + " x " + metrics.heightPixels;
    }

    public long getPixelCount() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width times height of the default display, e.g. 720 x 1280 = 921600, which gradeSpecs
        // places at grade 6.
        return metrics.widthPixels * metrics.heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.fragment_rate, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        // Order matters: views and list come first, then raw figures, grades, rows, the adapter,
        // and finally the header text. Running gradeSpecs before loadDeviceInfo would grade zeros
        // or the statics left from an earlier run.
        bindViews();
        loadDeviceInfo();
        gradeSpecs();
        buildSpecList();
        setupAdapter();
        computeRating();
        super.onStart();
    }
}
