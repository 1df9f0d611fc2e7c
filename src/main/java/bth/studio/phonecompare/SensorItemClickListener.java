/*
 * Item-click handler that SensorsFragment attaches to its sensor list. It keeps the fragment, but
 * its click method is empty, so taps have no effect.
 */
package bth.studio.phonecompare;

import android.view.View;
import android.widget.AdapterView;

class SensorItemClickListener implements AdapterView.OnItemClickListener {
    final SensorsFragment fragment;

    SensorItemClickListener(SensorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
