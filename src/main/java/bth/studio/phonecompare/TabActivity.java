/*
 * Main tabbed screen. onCreate sets up a ViewPager with its tab strip, then gathers hardware
 * figures and may send them to a Firebase database under the device model name. Battery capacity
 * is read through a reflected system class into static fields, and camera megapixels are stored in
 * preferences. collectDeviceInfo later reads both back into instance fields, which
 * sendDeviceReport packs into a PhoneInfo. A launch counter in preferences brings up a rating
 * dialog on the 5th, 20th and 50th creation.
 */
package bth.studio.phonecompare;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.bth.studio.BroadcastProcess;
import com.firebase.client.Firebase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.NetworkChecker;
import unnamed.PrefsHelper;
import unnamed.SystemInfo;
import unnamed.DisplayInfo;
import unnamed.MemoryInfo;

public class TabActivity extends FragmentActivity {
    AlertDialog rateDialog;
    private ActionBar actionBar = null;
    private PagerSlidingTabStrip tabStrip;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager = null;
    private Drawable actionBarBackground = null;
    Fragment currentFragment = null;
    private boolean initialized = false;

    private final Handler uiHandler = new Handler();

    private Toast toast = null;
    String cpuType, cpuFrequency, brand, storageSize, screenResolution, displayName, refreshRate;
    int cpuCores;
    boolean serverReady = false, dataSent = false;
    /**
     * These are static, so the values set here stay visible to other classes for the life of the
     * process. The battery pair keeps its initial values whenever readBatteryCapacity fails.
     */
    public static boolean cameraFlashSupported = false;
    public static double batteryCapacity = 0;
    public static String batteryCapacityText = "";
    int ramMb;
    double batteryMah;
    float screenInches, scaleFactor, backMegapixels, frontMegapixels;
    int uploadedFlag;

    public static String TableName, DeviceName, DeviceBrand;

	public Camera camera;

    private void showRateDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.rate_diaglog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the back key and touches outside the dialog do not close it.
        builder.setCancelable(false);
        final Button rateButton = dialogView.findViewById(R.id.btnRate);
        final Button cancelButton = dialogView.findViewById(R.id.btnrateCancel);
        final RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar1);

        ratingBar.setProgress(10);
        // Tints the rating stars with the given colour; SRC_ATOP keeps each star's shape and
        // replaces its colour.
        ratingBar.getProgressDrawable().setColorFilter(
                Color.parseColor("#FFFDEC00"), PorterDuff.Mode.SRC_ATOP);
        rateButton.setOnClickListener(new RateClickListener(this));
        cancelButton.setOnClickListener(new DismissDialogListener(this));
        builder.setView(dialogView);
        rateDialog = builder.create();
        rateDialog.show();
    }

    public String formatFloat(float value){
         // Rounds to one decimal place: 12.345 becomes 123.45, rounds to 123, then becomes 12.3.
         // Math.round on a float returns an int, and dividing by 10f turns it back into a float.
         value = Math.round(value * 10) / 10f;
         return "" + value;
    }

    public void uploadDeviceInfo()  {
        System.out.println("Write_data");
        Firebase mRootRef = new Firebase(new String(ServerConfig.encodedServerUrl));
        NetworkChecker networkChecker = new NetworkChecker();
        // serverReady is set from the network check before the listener is attached, and
        // sendDeviceReport sends nothing while it is false.
        serverReady = networkChecker.isNetworkAvailable(getApplicationContext());

        // The node key is Build.MODEL, so all devices of one model share a single entry.
        mRootRef.child(Build.MODEL).addValueEventListener(new UpServerCheckListener(this));
    }
    public void sendDeviceReport() {
        if (serverReady && !dataSent){
            // collectDeviceInfo refreshes every field read below, so the report reflects the
            // current preferences and battery value.
            collectDeviceInfo();
            MemoryInfo memoryInfo=new MemoryInfo(getApplicationContext());
            PhoneInfo mPhoneInfo = new PhoneInfo();
            mPhoneInfo.setName(brand);
            mPhoneInfo.setBrand(cpuType);
            mPhoneInfo.setRank(cpuCores);
            mPhoneInfo.setChipset(cpuFrequency);
            mPhoneInfo.setReleaseYear(ramMb);
            mPhoneInfo.setScreenSize(batteryMah);
            mPhoneInfo.setScore(memoryInfo.convertStorage(memoryInfo.getStorageSize()));
            mPhoneInfo.setCpu(screenResolution);
            mPhoneInfo.setGpu(displayName);
            mPhoneInfo.setDisplay(refreshRate);
            mPhoneInfo.setWidth(screenInches);
            mPhoneInfo.setHeight(backMegapixels);
            mPhoneInfo.setThickness(frontMegapixels);
            mPhoneInfo.setBatteryMah(uploadedFlag);

            Firebase mRootRef = new Firebase(new String(ServerConfig.encodedServerUrl));
            // setValue replaces whatever is stored under the model key, and
            // UploadCompletionListener is called when the write finishes.
            mRootRef.child(Build.MODEL).setValue(mPhoneInfo, new UploadCompletionListener(this));
        }
    }
    public void collectDeviceInfo(){
        SystemInfo systemInfo = new SystemInfo(this);
        // A fragment instance is created here only to call its core count method; it is never
        // attached.
        HardwareInfoFragment hardwareInfo = new HardwareInfoFragment();
        MemoryInfo memoryInfo = new MemoryInfo(getApplicationContext());
        DisplayInfo displayInfo = new DisplayInfo(getApplicationContext());

        brand = Build.BRAND;
        cpuType = systemInfo.getCpuModel();
        cpuCores = hardwareInfo.getCoreCount();
        cpuFrequency = HardwareInfoFragment.getMaxCpuFreq() + " " + "GHz";
        // Math.round on the converted total memory yields the int stored in ramMb.
        ramMb = Math.round(memoryInfo.convertMemory(memoryInfo.getTotalMemory()));
        // Copies the static capacity, which is 0 unless readBatteryCapacity has succeeded.
        batteryMah = batteryCapacity;
        storageSize = formatFloat(memoryInfo.convertStorage(memoryInfo.getStorageSize()));
        scaleFactor = 1.0f;
        screenResolution = getScreenResolution();
        displayName = displayInfo.getDisplayName();
        refreshRate = displayInfo.getRefreshRate() + " " + "Hz";
        // screenInches holds the screen size rounded to one decimal. For example, 5.46 becomes
        // 54.6, then 55, then 5.5.
        screenInches = Math.round(displayInfo.getScreenInches() * 10) / 10.0f;
        // These read the last values that readCameraMegapixels stored in preferences, so the
        // camera figures come from that earlier step.
        backMegapixels=PrefsHelper.getInt(getApplicationContext(), "camBack");
        frontMegapixels=PrefsHelper.getInt(getApplicationContext(), "camFront");
        uploadedFlag= 1;
    }
    public String getScreenResolution(){
        DisplayMetrics dp=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dp);
        // Width and height come from the default display's metrics and are joined as, for example,
        // "1080 x 1920".
        return dp.widthPixels + " x "+dp.heightPixels;

    }
    public void releaseCamera(){
        // hasFlash opens the camera into the camera field, so the release below follows it whether
        // or not a flash was found.
        cameraFlashSupported = hasFlash();
        if (camera != null) {
            camera.release();
        }
    }
    public boolean hasFlash()
    {
        // Camera.open() opens the first back-facing camera and returns null when the device has
        // none.
        camera = Camera.open();
        if (camera == null) {
            return false;
        }

        Camera.Parameters parameters = camera.getParameters();

        if (parameters.getFlashMode() == null) {
            return false;
        }

        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        // && binds tighter than ||, so the camera counts as having no flash when the list is null,
        // is empty, or holds only the off mode.
        if (supportedFlashModes == null || supportedFlashModes.isEmpty() || supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {
            return false;
        }
        return true;
    }
    public void readCameraMegapixels(){

        // Camera 0 is read first; the widths and heights of all its supported picture sizes are
        // collected.
        Camera mCamera = Camera.open(0);
        List<Camera.Size> sizes = mCamera.getParameters().getSupportedPictureSizes();

        int numCameras = Camera.getNumberOfCameras();

        System.out.println("" + numCameras);
        ArrayList<Integer> listWidth = new ArrayList<Integer>();
        ArrayList<Integer> listHeight = new ArrayList<Integer>();
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            listWidth.add(size.width);
            listHeight.add(size.height);

            System.out.println("BACK PictureSize Supported Size: " + size.width + "height : " + size.height);
        }
        if (listWidth.size() != 0 && listHeight.size() != 0) {
            // The largest width and the largest height may come from different sizes. Their
            // product divided by 1024000 is truncated, so 4160 × 3120 = 12979200 gives 12.
            int MegaPixels = (Collections.max(listWidth) * Collections
                    .max(listHeight)) / 1024000;
            PrefsHelper.putInt(getApplicationContext(), "camBack", MegaPixels);
            System.out.println("Back Megapixel :"
                    + (Collections.max(listWidth) * Collections
                    .max(listHeight)) / 1024000);
        }

        mCamera.release();
        // The lists are cleared so that the front camera's maxima are not mixed with the back
        // camera's.
        listWidth.clear();
        listHeight.clear();

        // front camera megapixels
        if (numCameras > 1) {
            mCamera = Camera.open(1);
            sizes = mCamera.getParameters().getSupportedPictureSizes();
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                listWidth.add(size.width);
                listHeight.add(size.height);

                System.out.println("FRONT PictureSize Supported Size: "
                        + size.width + "height : " + size.height);
            }
            if (listWidth.size() != 0 && listHeight.size() != 0) {
                System.out.println("FRONT max W :"
                        + Collections.max(listWidth));
                System.out.println("FRONT max H :"
                        + Collections.max(listHeight));
                int MegaPixels = (Collections.max(listWidth) * Collections
                        .max(listHeight)) / 1024000;
                PrefsHelper.putInt(getApplicationContext(), "camFront", MegaPixels);

                System.out.println("FRONT Megapixel :"
                        + ((float) Math
                        .round(((Collections.max(listWidth) * Collections
                                .max(listHeight)) / 1024000) * 10) / 10));
            }
        }

        mCamera.release();
    }

    public void readBatteryCapacity(){
        Object powerProfile = null;

        // PowerProfile is not public API, so both its constructor and getAveragePower are reached
        // by reflection, using the class name.
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        double battCap = 0;
        try {
            battCap = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(powerProfile, "battery.capacity");
            batteryCapacityText = battCap + "";
            batteryCapacity = battCap;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tab_activity);
        PhoneDatabase.getInstance(this);
        tabStrip = findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);

        viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        // Gives the Firebase client its context before uploadDeviceInfo creates any reference.
        Firebase.setAndroidContext(this);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        BroadcastProcess.start(this);

        readBatteryCapacity();
        // Before Android M the camera permission is granted at install time, so the camera steps
        // run straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            readCameraMegapixels();
            // The upload is attempted only while the kiemtra_upserver preference is false.
            if(!PrefsHelper.getBoolean(getApplicationContext(),"kiemtra_upserver"))
                uploadDeviceInfo();
            readCameraMegapixels();
            if (!PrefsHelper.getBoolean(getApplicationContext(), "KiemTra")) {
                PrefsHelper.putBoolean(getApplicationContext(), "KiemTra",
                        true);
            }
            releaseCamera();
        } else {
            // Android M and later needs the camera permission at runtime
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Requests the permission with request code 1; this pass then skips the upload and
                // camera steps.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                if(!PrefsHelper.getBoolean(getApplicationContext(),"kiemtra_upserver"))
                    uploadDeviceInfo();
                readCameraMegapixels();
                if (!PrefsHelper.getBoolean(getApplicationContext(), "KiemTra")) {
                    PrefsHelper.putBoolean(getApplicationContext(), "KiemTra",
                            true);
                }
                releaseCamera();
            }
        }

        // Counts creations. For example, a stored 4 becomes 5 and shows the dialog, while counts 6
        // through 19 show nothing.
        int rate1 = PrefsHelper.getInt(getApplicationContext(), "rate1");
        rate1 = rate1 + 1;
        PrefsHelper
                .putInt(getApplicationContext(), "rate1", rate1);
        if (rate1 == 5 || rate1 == 20 || rate1 == 50) {
            showRateDialog();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
