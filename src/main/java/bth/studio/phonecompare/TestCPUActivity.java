/*
 * Rough CPU timing screen: doWork times three loops of 10000 integer steps and turns the mean into
 * a rank string from resources, stored in result. Each loop prints to the console on every step.
 * Each timer method returns the wall-clock milliseconds from its start to its last iteration.
 * Clicking btnScan shows an interstitial with a ScanButtonListener attached, and onCreate also
 * loads a banner and hides the radar view.
 */
package bth.studio.phonecompare;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import bth.studio.phonecompare.radarscanview.RadarScanView;

import com.bth.studio.BroadcastProcess;

public class TestCPUActivity extends Activity {
	RadarScanView radar;
	Handler scanHandler = new Handler();
	Runnable runnable = new CpuTestTimerRunnable(this);
	int count = 0;
	int scanProgress = 0;
	boolean scanning = false;
	TextView resultText;
	String result = "";
	long time = 0, time2 = 0, time3 = 0;
	int x = 2;

	public void doWork() {
		long sumTimeAddition = 0;
		long sumTimeSubtraction = 0;
		long sumTimeMultiplication = 0;

		for (int i = 0; i < 2; i++) {
			sumTimeAddition += timeAddition();
		}
		// Integer division comes first: runs of 30 and 41 ms sum to 71, halve to 35, and scale to
		// 175.
		time = sumTimeAddition / 2 * 5;

		for (int i = 0; i < 2; i++) {
			sumTimeSubtraction += timeSubtraction();
		}
		time2 = sumTimeSubtraction / 2 * 5;

		for (int i = 0; i < 2; i++) {
			sumTimeMultiplication += timeMultiplication();
		}
		time3 = sumTimeMultiplication / 2 * 5;
		// The sum is divided as a long before the float conversion, so 175 + 200 + 301 gives 225,
		// not 225.33, which ranks as grading_10.
		float aver = (time + time2 + time3) / 3;

		String rank="";
		// The thresholds rise in order, so the first bound at or above aver picks the rank, and
		// anything over 4000 falls to grading_3.
		if (aver <= 500){
			rank=getResources().getString(R.string.grading_10);
		}
		else if (aver <= 800){
			rank=getResources().getString(R.string.grading_9);
		}
		else if (aver <= 1300){
			rank=getResources().getString(R.string.grading_8);
		}
		else if (aver <= 1500){
			rank=getResources().getString(R.string.grading_7);
		}
		else if (aver <= 2000){
			rank=getResources().getString(R.string.grading_6);
		}
		else if (aver <= 3000){
			rank=getResources().getString(R.string.grading_5);
		}
		else if (aver <= 4000){
			rank=getResources().getString(R.string.grading_4);
		}
		else {
			rank=getResources().getString(R.string.grading_3);
		}

		result = "Time CPU test (millisecond) \n" + " Logic 1: " + time + "\n"
				+ " Logic 2: " + time2 + "\n" + " Logic 3: " + time3
				+ "\n" +"Rate :"+rank;
	}

	public long timeAddition() {
		long calc = 0;
		long begin = System.currentTimeMillis();
		int cong = 1;

		for (int i = 0; i < 10000; i++) {
			cong = cong + 1;
			System.out.println("cong " + cong);

			// Elapsed time is taken on the last iteration, so it includes printing all 10000
			// lines.
			if (i == 9999) {
				calc = System.currentTimeMillis() - begin;
			}
		}
		return calc;

	}

	public long timeSubtraction() {
		long calc = 0;
		long begin = System.currentTimeMillis();
		int tru = 10000;

		for (int i = 10000; i > 0; i--) {
			tru = tru - 1;
			System.out.println("tru " + i);
			if (i == 1) {
				calc = System.currentTimeMillis() - begin;
			}
		}
		return calc;
	}

	public long timeMultiplication() {
		long calc = 0;
		long begin = System.currentTimeMillis();

		for (int i = 0; i < 10000; i++) {
			// x is a field, so its value carries over from one call to the next instead of
			// restarting at 2.
			x = x * 2;
			System.out.println("nhan" + x);

			if (i == 9999) {
				calc = System.currentTimeMillis() - begin;
			}
		}

		return calc;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_test_cpu);
		BroadcastProcess.loadBanner(this, findViewById(R.id.linerlayout_ads), "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", "YOUR_ADMOB_BANNER_AD_UNIT_ID");
		resultText = findViewById(R.id.tv1);
		radar = findViewById(R.id.rada);
		radar.setVisibility(View.INVISIBLE);
        BroadcastProcess.loadInterstitial(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID","YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnScan:
			BroadcastProcess.showInterstitial(new ScanButtonListener(this));
			break;

		}
	}

}
