package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorrovia.R;

/**
 * 使用指南: the static usage guide, opened from the side menu and from the link of a system
 * message.
 */
public class GuideShitActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because the platform throws if a
		// window feature is requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_shit);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}
}
