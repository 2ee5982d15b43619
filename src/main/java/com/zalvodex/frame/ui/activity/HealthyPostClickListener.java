/*
 * Click handler that shows the loading state, logs a separator line and fetches the first page of
 * the health list again.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.log.Logger;

class HealthyPostClickListener implements View.OnClickListener {

	final HealthyActivity activity;
	HealthyPostClickListener(HealthyActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadStateView.showLoading();
		Logger.info("HealthyActivity", "----------------------");
		activity.fetchFirstPage();
	}
}
