/*
 * Volley error callback for a history refresh that puts the refresh helper into its -1 failure
 * state.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HistoryErrorListener implements Response.ErrorListener {

	final HistoryFragment owner;

	HistoryErrorListener(HistoryFragment historyFragment) {
		owner = historyFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.refreshHelper.showFailure(-1);
	}
}
