/*
 * Saves the cropped square for CutImgActivity off the main thread, then posts one of two runnables
 * to the UI thread: CutResultRunnable on success, DrawingCacheDisabler when the file cannot be
 * opened.
 */
package com.zalvodex.frame.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.zalvodex.frame.app.AppBootstrap;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class CutImageSaveThread extends Thread {
	private final Bitmap bitmap;
	private final View dragImage;
	private final float[] scale;
	final CutImgActivity activity;

	CutImageSaveThread(CutImgActivity activity, Bitmap bitmap, View dragImage, float[] scale) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.dragImage = dragImage;
		this.scale = scale;
	}

	@Override
	public void run() {
		// Crops a screenWidth-sized square whose top is imageTop, measured relative to the drag
		// view's top.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, activity.getImageLeft(), activity.getImageTop() - dragImage.getTop(), activity.getScreenWidth(), activity.getScreenWidth());

		if (scale[0] > 1.0f) {
			// A zoom above 1 is undone; for example, width 1080 at scale 2 gives a 540 by 540
			// bitmap.
			newBitmap = Bitmap.createScaledBitmap(newBitmap, (int) ((1.0f / scale[0]) * activity.getScreenWidth()), (int) ((1.0f / scale[0]) * activity.getScreenWidth()), false);
		}

		String savedPath = AppBootstrap.imagesDir + "/" + "_tmp";
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(savedPath);
			newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			activity.runOnUiThread(new DrawingCacheDisabler(this, dragImage));
			return;
		}
		activity.runOnUiThread(new CutResultRunnable(this, savedPath, dragImage));
	}
}
