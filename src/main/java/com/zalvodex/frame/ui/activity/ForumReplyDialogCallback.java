/*
 * Selection callback that turns the message box into a reply to replyTarget; for example, target X
 * gives the hint "回复X :". It then closes the dialog.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.OnForumSelectListener;

class ForumReplyDialogCallback implements OnForumSelectListener{
	final HealthDetailActivity activity;
	private final String replyTarget;
	ForumReplyDialogCallback(HealthDetailActivity activity, String replyTarget) {
		this.activity = activity;
		this.replyTarget = replyTarget;
	}
	public void onForumSelected(View clickView, ForumSelectDialog dialog) {
		activity.messageEdit.setHint("回复" + replyTarget + " :");
		dialog.dismiss();
		// Focus is requested before the keyboard is toggled, so the keyboard opens on the message
		// box.
		activity.messageEdit.requestFocus();
		activity.toggleKeyboard();
	}
}
