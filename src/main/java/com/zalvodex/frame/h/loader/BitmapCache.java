package com.zalvodex.frame.h.loader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageLoader's memory cache of decoded files, weighed in bytes.
 */
class BitmapCache extends LruCache<String, Bitmap> {
	final ImageLoader owner;

	BitmapCache(ImageLoader owner, int maxBytes) {
		super(maxBytes);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Weighs entries in bytes, so maxBytes is a byte budget. A 100x100 ARGB_8888 bitmap costs
		// 40000.
		return value.getByteCount();
	}
}
