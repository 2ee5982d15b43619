/*
 * Handles the cancel choice of a message's action dialog by only dismissing it; the stored
 * fragment reference is not read here.
 */
package com.zalvodex.frame.ui.cityselect;

import android.view.View;

import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.OnForumSelectListener;

class CancelDialogListener implements OnForumSelectListener {

	final UserMessageFragment fragment;

	CancelDialogListener(UserMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onForumSelected(View v, ForumSelectDialog dialog) {
		dialog.dismiss();

	}
}
