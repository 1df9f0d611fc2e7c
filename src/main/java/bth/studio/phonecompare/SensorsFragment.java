/*
 * Lists every sensor the device reports in a ListView, numbered from 1, and loads an ad banner
 * into the layout's ad container. onCreateView inflates the layout, then creates the list, fills
 * it and attaches the adapter. That order is needed because bindViews needs rootView and the
 * adapter is built over the filled list.
 */
package bth.studio.phonecompare;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bth.studio.BroadcastProcess;

import java.util.ArrayList;
import java.util.List;

import unnamed.SensorItem;
import unnamed.SensorAdapter;

public class SensorsFragment extends Fragment {

    View rootView;
    SensorAdapter adapter;
    ArrayList sensorList;
    ListView listView;

    public void bindViews() {
        sensorList = new ArrayList();
        listView = rootView.findViewById(R.id.lv);
    }

    public void setupAdapter() {
        // The cast requires the inflating context to be an Activity, as in the spec list.
        adapter = new SensorAdapter((Activity) rootView.getContext(), R.layout.item_lv_2, sensorList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SensorItemClickListener(this));
    }

    public void loadSensors() {
        SensorManager mSensorManager;
        // Numbering starts at 1, follows the order getSensorList returns, and is stored as text in
        // each row.
        int ix = 1;
        mSensorManager = (SensorManager) rootView.getContext().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : deviceSensors) {
            Log.d("Sensors", ""+sensor.getName());
            sensorList.add(new SensorItem(ix+"", sensor.getName()));
            ix++;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_soc, container, false);

        // Must run after inflation, because it is given a view looked up in rootView.
        BroadcastProcess.loadAds(getActivity(),
                rootView.findViewById(R.id.linerlayout_ads),
                "YOUR_PLACEMENT_ID",
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        bindViews();
        loadSensors();
        setupAdapter();
        return rootView;
    }

}
