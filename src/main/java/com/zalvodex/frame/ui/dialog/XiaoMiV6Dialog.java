/*
 * The owner Activity is recorded only when the constructor receives an Activity context, and the
 * v6gotoSetting button depends on it to build the package URI and launch the settings screen. Back
 * presses and outside touches are disabled.
 */
package com.zalvodex.frame.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import com.lorrovia.R;

/**
 * Guides the user to this app's system settings page. Only the close button and v6alreadySetting
 * just dismiss the dialog.
 */
public class XiaoMiV6Dialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button alreadySettingButton;
	private Button gotoSettingButton;
	private ImageView closeView;
	public XiaoMiV6Dialog(Context context) {
		super(context, R.style.CommonDialog);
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
		this.setContentView(R.layout.dialog_xiaomiv6);
		closeView = (ImageView) this.findViewById(R.id.closev6);
		gotoSettingButton = (Button) this.findViewById(R.id.v6gotoSetting);
		alreadySettingButton = (Button) this.findViewById(R.id.v6alreadySetting);
		closeView.setOnClickListener(this);
		gotoSettingButton.setOnClickListener(this);
		alreadySettingButton.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closev6: {
			dismiss();
			break;
		}
		// The user has already changed the setting, so the dialog only closes.
		case R.id.v6alreadySetting: {
			dismiss();
			break;
		}
		// getOwnerActivity is null when the dialog was built from a non-Activity context. The
		// resulting NullPointerException is caught below, so the click then does nothing.
		case R.id.v6gotoSetting: {
			try {
				Intent intent = new Intent();
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				// The package URI is "package:" plus the name, for example "package:com.lorrovia".
				intent.setData(Uri.parse("package:"+ getOwnerActivity().getPackageName()));
				// FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getOwnerActivity().startActivity(intent);
			} catch (Exception e) {
			}
			// This button does not dismiss, so the dialog is still open when the user returns from
			// settings.
			break;
		}

		default:
			break;
		}

	}

}
