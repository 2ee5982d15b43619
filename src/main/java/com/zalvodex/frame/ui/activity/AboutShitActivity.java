/*
 * Shows a fixed layout whose back icon returns to the previous screen.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorrovia.R;

/**
 * The "about" screen opened from the settings.
 */
public class AboutShitActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_shit);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}
}
