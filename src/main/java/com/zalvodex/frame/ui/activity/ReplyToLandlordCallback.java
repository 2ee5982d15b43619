/*
 * Trigger callback that clears replyId and opens the reply dialog addressed to the topic starter,
 * labelled "楼主".
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.callback.SingleCallback;

class ReplyToLandlordCallback implements SingleCallback{
	final HealthDetailActivity activity;
	ReplyToLandlordCallback(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onTrigger() {
		activity.replyId = "";
		activity.showReplyDialog("楼主",false);
	}
}
