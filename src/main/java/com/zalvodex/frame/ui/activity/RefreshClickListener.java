/*
 * Click handler that shows the activity's loading view and then reloads the first feed page.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final ShitShowActivity activity;

	RefreshClickListener(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        this.activity.loadingView.showLoading();
        this.activity.loadFirstPage();
    }
}
