/*
 * Click handler for retrying: it shows the loading state first, then requests the detail for the
 * current itemId again.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class HealthDetailRetryClickListener implements View.OnClickListener {
	final HealthDetailActivity activity;
	HealthDetailRetryClickListener(HealthDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.stateHelper.showLoading();
    	activity.loadDetail(activity.itemId);
    	
	}
}
