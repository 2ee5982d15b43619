/*
 * Confirm dialog that back presses and outside touches cannot close. The stop button calls the
 * optional ConfirmListener's onConfirm and then dismisses, while the cancel button only dismisses.
 * Set the listener before the dialog is shown, because a null listener is skipped and stop then
 * acts like cancel.
 */
package com.zalvodex.frame.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.zalvodex.listener.ConfirmListener;
import com.lorrovia.R;

public class ShortShitDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;
	private Button stopButton;
	private Button cancelButton;
	/**
	 * Public and also settable through setListener. It may be null.
	 */
	public ConfirmListener listener;
	
	public ShortShitDialog(Context context) {
		super(context, R.style.CommonDialog);
		this.context = context;
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.setContentView(R.layout.dialog_shortshit);
		stopButton = (Button) this.findViewById(R.id.dialog_btn_stop);
		cancelButton = (Button) this.findViewById(R.id.dialog_btn_cancel);
		cancelButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_stop: {
			if(listener!=null){
				// onConfirm runs before dismiss, so the listener still sees the dialog showing.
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
