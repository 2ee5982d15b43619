/*
 * Modal notice built from dialog_shit_count. Back presses and outside touches are disabled, so its
 * stop button is the only way to close it, and that button only dismisses.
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

import com.lorrovia.R;

public class ShitMuchDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;
	private Button stopButton;
	public ShitMuchDialog(Context context) {
		super(context, R.style.CommonDialog);
		this.context = context;
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		// The edited attributes are written back, so the wrap-content size and vertical centring
		// take effect.
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		// The stop button is looked up after setContentView, because before that findViewById
		// finds nothing.
		this.setContentView(R.layout.dialog_shit_count);
		stopButton = (Button) this.findViewById(R.id.dialog_btn_stop);
		stopButton.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Stop runs no other action; it only closes the dialog.
		case R.id.dialog_btn_stop: {
			dismiss();
			break;
		}

		default:
			break;
		}

	}

}
