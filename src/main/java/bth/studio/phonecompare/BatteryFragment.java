/*
 * Shows the device's battery readings as a list of label/value rows. onCreateView inflates the
 * layout and loads ads into its ad container. It then calls initViews, loadBatteryInfo and
 * setupAdapter in that order, because each step needs the one before it: initViews creates the
 * empty items list and finds the ListView, loadBatteryInfo appends rows to that list, and
 * setupAdapter binds the list to the ListView. Row labels come from string resources, and row
 * values are formatted text.
 */
package bth.studio.phonecompare;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bth.studio.BroadcastProcess;

import java.util.ArrayList;

import unnamed.CpuInfo;
import unnamed.SensorAdapter;
import unnamed.SensorItem;

public class BatteryFragment extends Fragment {
	View view;
	ArrayList items;
	SensorAdapter adapter;
	ListView listView;

	/**
	 * Must run after view is inflated, because it looks up the list inside view; each call starts
	 * a fresh, empty items list.
	 */
	public void initViews() {
		items = new ArrayList();
		listView = view.findViewById(R.id.lv);
	}

	public void setupAdapter() {
		// The view's context is cast to Activity. The adapter is given the items list already
		// filled by loadBatteryInfo, so all rows show when the list is first drawn.
		adapter = new SensorAdapter((Activity) view.getContext(),
				R.layout.item_lv, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BatteryItemClickListener(this));
	}

	public void loadBatteryInfo() {
		// Get Battery Info Details
		CpuInfo cpuInfo = new CpuInfo(getContext());
		String health;
		// Only health code 1 is shown as "Good"; any other code, for example 2 or 7, falls to
		// "Having issues".
		switch (cpuInfo.getHealth()) {
		case 1:
			health = "Good";
			break;
		default:
			health = "Having issues";
			break;
		}
		items.add(new SensorItem(getResources().getString(R.string.Health),
				health));
		// The level is appended with a percent sign, so a level of 85 is shown as "85%".
		items.add(new SensorItem(getResources().getString(R.string.Level), cpuInfo.getLevel()+"%"));
		items.add(new SensorItem(getResources().getString(
				R.string.PowerSource), getPowerSourceName()));
		items.add(new SensorItem(getResources().getString(
				R.string.Is_device_charging), cpuInfo.isCharging() + ""));
		items.add(new SensorItem(getResources().getString(
				R.string.Technology), "" + cpuInfo.getTechnology()));
		items.add(new SensorItem(getResources().getString(
				R.string.Temperature), cpuInfo.getTemperature() + " deg C"));
		items.add(new SensorItem(getResources()
				.getString(R.string.Voltage), cpuInfo.getVoltage() + " mV"));
	}

	/**
	 * Returns stringValue of current powerSource.
	 */
	public String getPowerSourceName() {
		String powerSource;
		// Builds its own CpuInfo on each call. It maps plug type 0 to USB, 1 to AC and 2 to
		// Wireless; 3 and any other value, for example -1, give "Unknown Source".
		switch (new CpuInfo(getContext()).getPluggedType()) {
		case 0:
			powerSource = "USB";
			break;
		case 1:
			powerSource = "AC";
			break;
		case 2:
			powerSource = "Wireless";
			break;
		case 3:
			powerSource = "Unknown Source";
			break;
		default:
			powerSource = "Unknown Source";
			break;
		}
		return powerSource;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_soc, container, false);
		BroadcastProcess.loadAds(getActivity(), view.findViewById(R.id.linerlayout_ads), "YOUR_FACEBOOK_PLACEMENT_ID",
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// initViews must come before loadBatteryInfo, or items would still be null when rows are
		// added.
		initViews();
		loadBatteryInfo();
		setupAdapter();
		return view;
	}
}
