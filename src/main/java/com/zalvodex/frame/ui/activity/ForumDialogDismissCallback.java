/*
 * Selection callback for a forum dialog that only dismisses the dialog, without touching the
 * health detail screen's state or its message box.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.OnForumSelectListener;

class ForumDialogDismissCallback implements OnForumSelectListener{
	final HealthDetailActivity activity;
	ForumDialogDismissCallback(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onForumSelected (View clickView,
			ForumSelectDialog dialog) {
		dialog.dismiss();
	}
}
