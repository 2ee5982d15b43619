/*
 * Dialog view with two buttons. Stop ends the session by stopping FloatService, broadcasting,
 * removing both this dialog and the bubble, and disabling AnalyzeUploader. Cancel removes the
 * dialog and brings the bubble back.
 */
package com.zalvodex.frame.ui.floatui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.service.FloatService;
import com.lorrovia.R;

public class ShortShitView extends LinearLayout implements
		View.OnClickListener {

	public ShortShitView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.dialog_shortshit, this);
		findViewById(R.id.dialog_btn_stop).setOnClickListener(this);
		findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_stop:
			Intent service = new Intent(getContext(), FloatService.class);
			getContext().stopService(service);
			
			Intent it = new Intent("com.lorrovia.default");
			getContext().sendBroadcast(it);
			// Window removals go through the application context rather than this view's context.
			FloatWindowManager.removeShortView(AppBootstrap.application);
			FloatWindowManager.removeBubble(AppBootstrap.application);
			// This matches BubbleView's long path, which also sets enabled to false.
			AnalyzeUploader.getInstance().enabled = false;
			break;
		case R.id.dialog_btn_cancel:
			FloatWindowManager.removeShortView(AppBootstrap.application);
			// Unlike stop, cancel leaves FloatService running and AnalyzeUploader enabled.
			FloatWindowManager.showBubbleOrCreate(AppBootstrap.application);
			break;
		}
	}
	
	private WindowManager.LayoutParams layoutParams;

	public void setParams(WindowManager.LayoutParams params) {
		this.layoutParams = params;
	}
}
