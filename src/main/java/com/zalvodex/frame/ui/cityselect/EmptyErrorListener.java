package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A further history page failed: ends the load-more spinner and steps the page back, so the next
 * load asks for the same page.
 */
class EmptyErrorListener implements Response.ErrorListener {

	final HistoryFragment owner;

	EmptyErrorListener(HistoryFragment historyFragment) {
		owner = historyFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.listView.stopLoadMore();
		owner.page -= 1;
	}
}
