package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.callback.SingleCallback;

/**
 * Starts a reply to the thread owner rather than to a comment.
 */
class ReplyCallback implements SingleCallback {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a ReplyCallback.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	ReplyCallback(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onTrigger() {
		activity.messageInput.setHint("回复楼主：");
		activity.messageInput.requestFocus();
		activity.showKeyboard();
		// Clearing replyId makes the next comment go to the owner.
		activity.replyId = "";
	}

}
