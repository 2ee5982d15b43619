/*
 * Hands one url's load result to an ImageCallback on the thread whose Looper created the handler;
 * a null message object reports a bitmap that is missing or not yet loaded.
 */
package com.zalvodex.frame.h.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 图片加载handler
 * 
 */
class ImageLoadHandler extends Handler {
	
	final ImageLoader owner;
	private final ImageCallback callback;
	private final String url;

	ImageLoadHandler(ImageLoader owner, ImageCallback callback, String url) {
		super();
		this.owner	 = owner;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.obj == null) {
			callback.onImageLoaded(null, url);
		} else {
			callback.onImageLoaded((Bitmap) msg.obj, url);
		}
	}

}
