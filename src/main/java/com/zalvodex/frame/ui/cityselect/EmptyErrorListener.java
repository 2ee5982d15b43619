package com.zalvodex.frame.ui.cityselect;

/**
 * Error listener that ignores every error on purpose.
 */
class EmptyErrorListener implements com.android.volley.q {

	final HistoryFragment owner;

	EmptyErrorListener(HistoryFragment historyFragment) {
		owner = historyFragment;
	}

	@Override
	public void a(com.android.volley.b.g error) {
	}
}
