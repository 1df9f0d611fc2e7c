/*
 * Shows a fixed, ranked list of 32 phone names in a ListView. onCreateView inflates the shared
 * fragment_soc layout and loads ads. It then calls initViews, populateRanking and setupAdapter in
 * that order: the list is created first, filled second, and only then bound to the ListView with
 * the ranking row layout. Taps go to RankingItemClickListener.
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

import unnamed.SensorAdapter;
import unnamed.SensorItem;

public class RankingFragment extends Fragment {
	View view;
	ArrayList items;
	SensorAdapter adapter;
	ListView listView;
	public String placeholder = "NULL";
	String tag = "tag";

	/**
	 * Needs view to be inflated already; each call starts a new, empty items list.
	 */
	public void initViews() {
		items = new ArrayList();
		listView = view.findViewById(R.id.lv);
	}

	/**
	 * Uses the row layout item_lv_ranking instead of the battery screen's item_lv, with the same
	 * adapter class.
	 */
	public void setupAdapter() {
		adapter = new SensorAdapter((Activity) view.getContext(),
				R.layout.item_lv_ranking, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RankingItemClickListener(
				RankingFragment.this));
	}

	/**
	 * Entries are hard-coded and in order. The rank number is part of each label's text rather
	 * than taken from the list position, so inserting or moving an entry means renumbering the
	 * labels by hand. The value of every row is an empty string.
	 */
	public void populateRanking() {
		items.add(new SensorItem("1 iPhone 7 Plus", ""));
		items.add(new SensorItem("2 iPhone 7", ""));
		items.add(new SensorItem("3 LEX720", ""));
		items.add(new SensorItem("4 MI|5S|Plus", ""));
		items.add(new SensorItem("5 SM919", ""));
		items.add(new SensorItem("6 MI|5s", ""));
		items.add(new SensorItem("7 One Plus 3", ""));
		items.add(new SensorItem("8 vivo Xplay5", ""));
		items.add(new SensorItem("9 SM-N9300", ""));
		items.add(new SensorItem("10 LeEco Max2", ""));
		items.add(new SensorItem("11 nibia Z11", ""));
		items.add(new SensorItem("12 ZUK Z2 Pro", ""));
		items.add(new SensorItem("13 Xiaomi Mi 5", ""));
		items.add(new SensorItem("14 Samsung Galaxy S7 Edge", ""));
		items.add(new SensorItem("15 iPhone 6s", ""));
		items.add(new SensorItem("16 ZTE Axon 7", ""));
		items.add(new SensorItem("17 iPhone SE", ""));
		items.add(new SensorItem("18 ZUK Z2", ""));
		items.add(new SensorItem("19 LG G5", ""));
		items.add(new SensorItem("20 Meizu Pro6", ""));
		items.add(new SensorItem("21 LeEco Le2Pro", ""));
		items.add(new SensorItem("22 Honor V8", ""));
		items.add(new SensorItem("23 LeEco 2", ""));
		items.add(new SensorItem("24 Huawei P9", ""));
		items.add(new SensorItem("25 Samsung Galaxy note 5", ""));
		items.add(new SensorItem("26 360 N4", ""));
		items.add(new SensorItem("27 iPhone 6", ""));
		items.add(new SensorItem("28 Meizu Pro 5", ""));
		items.add(new SensorItem("29 Google Nexus 6", ""));
		items.add(new SensorItem("30 vivo X6S Plus", ""));
		items.add(new SensorItem("31 Xiaomi Mi MAX", ""));
		items.add(new SensorItem("32 Samsung Galaxy A9 Pro", ""));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the same layout as the battery screen, so fragment_soc must contain both the lv
		// list and the linerlayout_ads container.
		view = inflater.inflate(R.layout.fragment_soc, container, false);
		BroadcastProcess.loadAds(getActivity(), view.findViewById(R.id.linerlayout_ads), "YOUR_FACEBOOK_PLACEMENT_ID",
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// The order matters: populateRanking would hit a null list before initViews runs, and
		// setupAdapter needs listView to be set.
		initViews();
		populateRanking();
		setupAdapter();
		return view;
	}

}
