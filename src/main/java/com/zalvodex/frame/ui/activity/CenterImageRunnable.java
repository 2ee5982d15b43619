package com.zalvodex.frame.ui.activity;

/**
 * Runs once the cut view is laid out and moves the fitted image to the middle of it.
 */
class CenterImageRunnable implements Runnable {
	final CutImgActivity activity;
	private final float imageHeight;

	CenterImageRunnable(CutImgActivity activity, float imageHeight) {
		this.activity = activity;
		this.imageHeight = imageHeight;
	}

	@Override
	public void run() {
		// Posted from showImage, so dragImage already has its laid-out height.
		activity.centerImage(imageHeight);
	}
}
