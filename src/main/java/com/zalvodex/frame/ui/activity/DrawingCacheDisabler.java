/*
 * Runs on the UI thread after a failed save and only turns off the drag view's drawing cache; it
 * neither sets a result nor finishes the activity.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class DrawingCacheDisabler implements Runnable {
	final CutImageSaveThread owner;
	private final View dragImage;

	DrawingCacheDisabler(CutImageSaveThread owner, View dragImage) {
		this.owner = owner;
		this.dragImage = dragImage;
	}

	@Override
    public void run() {
		dragImage.setDrawingCacheEnabled(false);
	}
}
