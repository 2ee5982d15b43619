/*
 * Click handler that switches the state view to loading and reloads the detail for the activity's
 * current itemId.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class HealthDetailReloadClickListener implements View.OnClickListener {
	final HealthDetailActivity activity;
	HealthDetailReloadClickListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.stateHelper.showLoading();
    	activity.loadDetail(activity.itemId);
	}
}
