/*
 * Item-click listener for the ranking list. It holds a reference to its fragment, and its click
 * handler body is empty.
 */
package bth.studio.phonecompare;

import android.view.View;
import android.widget.AdapterView;

class RankingItemClickListener implements AdapterView.OnItemClickListener {
	final RankingFragment fragment;

	RankingItemClickListener(RankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		// Ranking entries have no click action.
	}
}
