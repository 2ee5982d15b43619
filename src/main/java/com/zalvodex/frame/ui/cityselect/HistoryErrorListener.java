package com.zalvodex.frame.ui.cityselect;

/**
 * Any history request error shows status -1.
 */
class HistoryErrorListener implements com.android.volley.q {

	final HistoryFragment owner;

	HistoryErrorListener(HistoryFragment historyFragment) {
		owner = historyFragment;
	}

	@Override
	public void a(com.android.volley.b.g error) {
		owner.refreshHelper.showFailure(-1);
	}
}
