package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failures are ignored, leaving the screen as it was.
 */
class EmptyErrorListener implements Response.ErrorListener {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a EmptyErrorListener.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	EmptyErrorListener(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
