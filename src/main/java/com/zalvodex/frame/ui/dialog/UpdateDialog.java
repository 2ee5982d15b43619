/*
 * Update prompt that, on confirm, starts UpdateService with the app name resource id, the download
 * URL and the new version string as intent extras. Callers fill it through setContent,
 * setUpdateUrl and setNewVersion before the user presses update. Back presses and outside touches
 * are disabled, so only the two buttons close it.
 */
package com.zalvodex.frame.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.zalvodex.frame.service.UpdateService;
import com.lorrovia.R;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener {

	private Button updateButton;
	private Button cancelButton;
	private TextView contentView;

	private Context context;
	private String updateUrl;
	/**
	 * Sent as newversion when setNewVersion is never called.
	 */
	private String newVersion = "1.0.0";

	public UpdateDialog(Context context) {
		super(context, R.style.CommonDialog);

		this.context=context;

		setCanceledOnTouchOutside(false);
		setCancelable(false);
		getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());	
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		setContentView(R.layout.dialog_update);

		cancelButton = (Button) findViewById(R.id.dialog_btn_cancale);
		updateButton = (Button) findViewById(R.id.dialog_btn_update);
		contentView = (TextView) findViewById(R.id.dialog_updatecontent);
		cancelButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
	}

	public void setContent(String version) {
		// The text is parsed as HTML, so tags in it render as formatting rather than showing
		// literally.
		contentView.setText(Html.fromHtml(version));
	}

	public void setUpdateUrl(String apkUrl) {
		this.updateUrl = apkUrl;
	}
	public void setNewVersion (String version){
		this.newVersion = version;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_cancale: {
			dismiss();
			break;
		}
		case R.id.dialog_btn_update: {
			Intent intent = new Intent(context, UpdateService.class);

			// The keys titleId, updateurl and newversion are the contract with UpdateService.
			intent.putExtra("titleId", R.string.app_name);
			intent.putExtra("updateurl", updateUrl);
			intent.putExtra("newversion", newVersion);

			// Uses the context kept by the constructor. updateUrl is still null if setUpdateUrl
			// was never called.
			context.startService(intent);
			
			dismiss();
			break;
		}
		default:
			break;
		}
		
	}
	
}
