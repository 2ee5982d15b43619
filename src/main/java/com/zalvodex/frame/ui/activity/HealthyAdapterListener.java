/*
 * Observer for the health list: a plain notification reloads the first page, and an int
 * notification removes the item at that index when it exists and refreshes the adapter.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.event.BoundIntActionObserver;

class HealthyAdapterListener extends BoundIntActionObserver {
	final HealthyActivity activity;
	HealthyAdapterListener(HealthyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onNotify() {
		super.onNotify();
		activity.fetchFirstPage();
	}
	@Override
	public void onIntNotify(int value) {
		super.onIntNotify(value);
		if(activity.items.size()>value){
			activity.items.remove(value);
		}
		activity.adapter.notifyDataSetChanged();
	}

}
