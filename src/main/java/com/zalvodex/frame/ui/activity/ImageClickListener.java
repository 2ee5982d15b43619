/*
 * A single tap on a pager image closes the viewer. It sets the zoom enter and exit animations,
 * then finishes the adapter's activity.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.lorrovia.R;

class ImageClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;
	
	ImageClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		this.adapter.activity.overridePendingTransition(
				R.anim.zoom_enter, R.anim.zoom_exit);
		this.adapter.activity.finish();
	}
}
