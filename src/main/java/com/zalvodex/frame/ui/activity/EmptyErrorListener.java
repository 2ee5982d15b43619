package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;

/**
 * Failures are ignored, leaving the screen as it was.
 */
class EmptyErrorListener implements q {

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
	public void a(g error) {
	}

}
