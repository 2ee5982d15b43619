/*
 * A centered save or cancel confirmation. The listener is optional: when it is null, save behaves
 * exactly like cancel. A touch outside closes the dialog without calling the listener.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.zalvodex.listener.ConfirmListener;
import com.lorrovia.R;

/**
 * Asks whether to save the pressed image. Save runs the listener and then closes, while cancel
 * only closes.
 */
public class SvaeImageDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button saveButton;
	private Button cancelButton;
	private ConfirmListener listener;

	public SvaeImageDialog(Context context, ConfirmListener listener) {
		super(context, R.style.CommonDialog);
		this.listener = listener;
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
		this.setContentView(R.layout.dialog_save_image);
		saveButton = (Button) this.findViewById(R.id.dialog_btn_save);
		cancelButton = (Button) this.findViewById(R.id.dialog_btn_cancel);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_save: {
			// onConfirm runs while the dialog is still showing. dismiss follows only after
			// onConfirm returns.
			if (listener != null) {
				listener.onConfirm();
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
