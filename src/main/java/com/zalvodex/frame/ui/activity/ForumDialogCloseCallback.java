/*
 * Selection callback for a forum dialog that asks the health detail activity to delete the current
 * comment and then dismisses the dialog.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.OnForumSelectListener;

class ForumDialogCloseCallback implements OnForumSelectListener{
	final HealthDetailActivity activity;

	ForumDialogCloseCallback(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onForumSelected(View clickView,
			ForumSelectDialog dialog) {
		activity.deleteComment();
		dialog.dismiss();
	}
}
