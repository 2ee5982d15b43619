package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that ignores every error on purpose.
 */
class EmptyErrorListener implements Response.ErrorListener {

	final HistoryFragment owner;

	EmptyErrorListener(HistoryFragment historyFragment) {
		owner = historyFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
