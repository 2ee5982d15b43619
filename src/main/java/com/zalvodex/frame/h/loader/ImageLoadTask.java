/*
 * Decodes one file at the requested size on a worker thread, stores the bitmap in the loader's
 * cache, and then posts it to the view's handler.
 */
package com.zalvodex.frame.h.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 任务
 *
 */
class ImageLoadTask implements Runnable {

	final ImageLoader owner;
	private final String url;
	private final int width;
	private final int height;
	private final Handler handler;
	private final View view;
	

	ImageLoadTask(ImageLoader owner, String url, int width, int height,
			Handler handler, View view) {
		this.owner = owner;
		this.url = url;
		this.width = width;
		this.height = height;
		this.handler = handler;
		this.view = view;
	}

	@Override
	public void run() {
		Bitmap bm = owner.loadBitmap(url, width, height);
		owner.cacheBitmap(url, bm);

		final Message m = handler.obtainMessage();
		m.obj = bm;				
		// The result is posted only while the view still has an entry in the pending map;
		// clearCache empties that map, so a load that finishes after it is dropped.
		if (ImageLoader.pending.containsKey(view)) {
			handler.sendMessage(m);
		}
	}

}
