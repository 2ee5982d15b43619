/*
 * Reacts to the detail screen's bar actions. The first action points the message input at the
 * original poster and opens the keyboard, the second closes the activity, and the third and fourth
 * do nothing.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.callback.MultiCallback;

class InputBarListener implements MultiCallback {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a InputBarListener.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	InputBarListener(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onFirst() {
		activity.messageInput.setHint("回复楼主：");
		// Focus is requested before showKeyboard so the keyboard opens for the message input.
		activity.messageInput.requestFocus();
		activity.showKeyboard();
	}

	@Override
	public void onSecond() {
		activity.finish();
	}

	@Override
	public void onThird() {
	}

	@Override
	public void onFourth() {
	}

}
