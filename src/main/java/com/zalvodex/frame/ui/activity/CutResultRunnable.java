/*
 * Runs on the UI thread after a successful save. It returns the saved file path to the caller as
 * the "path" extra with RESULT_OK, closes CutImgActivity, and turns off the drag view's drawing
 * cache.
 */
package com.zalvodex.frame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CutResultRunnable implements Runnable {
	final CutImageSaveThread owner;
	private final String savedPath;
	private final View dragImage;

	CutResultRunnable(CutImageSaveThread owner, String savedPath, View dragImage) {
		this.owner = owner;
		this.savedPath = savedPath;
		this.dragImage = dragImage;
	}

	@Override
    public void run() {
		final Intent data = new Intent();
		data.putExtra("path", savedPath);
		owner.activity.setResult(Activity.RESULT_OK, data);
		owner.activity.finish();
		dragImage.setDrawingCacheEnabled(false);
	}
}
