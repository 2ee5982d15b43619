/*
 * Handles the reply choice of a message's action dialog: opens an EditResponseDialog for the
 * tapped item, prefilled with its commenter and comment text. The new dialog is shown before the
 * choice dialog is dismissed, with the fragment's activity as context.
 */
package com.zalvodex.frame.ui.cityselect;

import android.view.View;

import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.ui.dialog.EditResponseDialog;
import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.OnForumSelectListener;

class ReplyDialogListener implements OnForumSelectListener {

	final UserMessageFragment fragment;
	private final ReciveMsgDetailItem item;

	ReplyDialogListener(UserMessageFragment fragment, ReciveMsgDetailItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onForumSelected(View v, ForumSelectDialog dialog) {
		EditResponseDialog dialog2 = new EditResponseDialog(fragment.getActivity(), item);
		dialog2.setAuthorAndContent(item.commentUser, item.comment);
		dialog2.show();
		dialog.dismiss();
	}
}
