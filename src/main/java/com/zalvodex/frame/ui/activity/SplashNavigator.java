/*
 * Runnable that leaves the splash screen: after resetting "verion_name" and loading guide state,
 * it opens MainActivity when GuideManager says no guide is needed, or SelectSexActivity otherwise.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.GuideManager;
import com.lorrovia.R;

class SplashNavigator implements Runnable {
	final SplashActivity activity;

	SplashNavigator(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Clears the stored "verion_name" key before GuideManager.loadGuide reads guide state.
		PreferenceHelper.getInstance().putString("verion_name", "");
		GuideManager.loadGuide();
		if (!GuideManager.shouldShowGuide()) {
			final Intent mainIntent = new Intent();
			mainIntent.setClass(activity, MainActivity.class);
			// REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
			// stacking a new one.
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(mainIntent);
		} else {
			activity.startActivity(new Intent(activity, SelectSexActivity.class));
			// Must follow startActivity directly to apply the zoom animations to this transition.
			activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
		// Finishing in both branches keeps Back from returning to the splash.
		activity.finish();
	}
}
