/*
 * A centered confirm dialog for one system message, built with its id and read flag. Delete
 * removes the row through SysMessageDao and then calls MessageChangeHub.notifySecond. Only when
 * the flag is 0 does it also call notifyFirst, and then it dismisses. Cancel and a touch outside
 * only close the dialog.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.zalvodex.frame.event.MessageChangeHub;
import com.zalvodex.frame.storage.SysMessageDao;
import com.lorrovia.R;

/**
 * Asks before deleting one system message. Delete removes the row, reloads the message lists and,
 * when the message was still unread, redraws the unread dots and badge.
 */
public class DelMessageDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button deleteButton;
	private Button cancelButton;
	private int messageId;
	/**
	 * Only compared with 0. Any other value counts as read and skips notifyFirst.
	 */
	private int isRead;

	public DelMessageDialog(Context context, int messageId, int isRead) {
		super(context, R.style.CommonDialog);
		this.messageId = messageId;
		this.isRead = isRead;
		this.setCanceledOnTouchOutside(true);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		// Applies the in-place width, height and y changes to the window.
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.setContentView(R.layout.dialog_del_message);
		deleteButton = (Button) this.findViewById(R.id.dialog_btn_del);
		cancelButton = (Button) this.findViewById(R.id.dialog_btn_cancel);
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_del: {
			// The delete is issued before either hub notification, so the notifications follow the
			// change.
			new SysMessageDao().deleteById(messageId);
			MessageChangeHub.notifySecond();
			if (isRead == 0) {
				// Runs in addition to notifySecond, never instead of it.
				MessageChangeHub.notifyFirst();
			}
			dismiss();
			break;
		}
		case R.id.dialog_btn_cancel: {
			dismiss();
			break;
		}

		default:
			break;
		}

	}

}
