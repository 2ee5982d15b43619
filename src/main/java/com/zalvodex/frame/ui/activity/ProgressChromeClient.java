/*
 * WebChromeClient that maps page-load progress onto a DataStatusView and logs each reported value.
 */
package com.zalvodex.frame.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.ui.widget.DataStatusView;

class ProgressChromeClient extends WebChromeClient {
	private final DataStatusView loadingView;
	final ShowJokeActivity activity;

	ProgressChromeClient(ShowJokeActivity activity, DataStatusView loadingView){
		this.activity = activity;
		this.loadingView = loadingView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress 0–29 counts as still loading and 30 or more as showable, so a report of 29
		// shows the loading state and 30 switches to content; since progress arrives many times,
		// the view can be set repeatedly.
		if (newProgress < 30) {
			loadingView.showLoading();
		} else {
			loadingView.showContent();
		}
		Logger.info("ShowJokeActivity", "newProgress = " + newProgress);
		super.onProgressChanged(view, newProgress);
	}

}
