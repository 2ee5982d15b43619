/*
 * Click handler that shows the loading view, writes a dashed separator under the activity's log
 * tag, then reloads the first feed page.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.log.Logger;

class RefreshLogClickListener implements View.OnClickListener {
	final ShitShowActivity activity;

	RefreshLogClickListener(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        this.activity.loadingView.showLoading();
        Logger.info("ShitShowActivity", "----------------------");
        this.activity.loadFirstPage();
    }
}
