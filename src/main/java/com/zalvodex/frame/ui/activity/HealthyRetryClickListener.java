/*
 * Click handler that puts the state view into loading and then fetches the health list's first
 * page.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class HealthyRetryClickListener implements View.OnClickListener {
	final HealthyActivity activity;
	HealthyRetryClickListener(HealthyActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.loadStateView.showLoading();
		activity.fetchFirstPage();
	}
}
