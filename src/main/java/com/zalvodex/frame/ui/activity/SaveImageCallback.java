/*
 * Dialog confirm action that saves the bitmap captured on long press through the viewer activity,
 * reached via the listener's adapter.
 */
package com.zalvodex.frame.ui.activity;

import android.graphics.Bitmap;

import com.zalvodex.callback.ConfirmListener;

class SaveImageCallback implements ConfirmListener {

	final ImageLongClickListener parent;
	private final Bitmap bitmap;
	
	SaveImageCallback(ImageLongClickListener parent, Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}

	@Override
	public void onConfirm() {
		parent.adapter.activity.saveBitmap(bitmap);
	}
}
