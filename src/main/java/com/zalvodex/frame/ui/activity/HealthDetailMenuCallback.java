/*
 * Maps the four options of the health detail menu to actions: reply to the topic starter, delete
 * the topic, report it as a health forum item, or share it using the fields that the header
 * listener stored.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.bean.Const.ForumType;
import com.zalvodex.frame.ui.callback.MultiCallback;
import com.zalvodex.frame.ui.dialog.ReportDialog;
import com.zalvodex.frame.ui.dialog.ShareDialog;

class HealthDetailMenuCallback implements MultiCallback {
	final HealthDetailActivity activity;
	HealthDetailMenuCallback(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onFirst() {
		activity.messageEdit.setHint("回复楼主：");
		activity.messageEdit.requestFocus();
		activity.toggleKeyboard();
	}
	public void onSecond() {
		activity.deleteTopic();
		// The activity finishes right after deleteTopic is called, without waiting for its result.
		activity.finish();
	}
	public void onThird() {
		ReportDialog reportDialog = new ReportDialog(activity,activity.itemId,ForumType.HEALTH);
		reportDialog.show();
	}
	public void onFourth() {
		new ShareDialog(activity, activity.itemTitle, activity.imageUrl, activity.shareUrl, activity.shareType, activity.shareContent, activity.hallType, activity.itemId).show();
	}
}
