package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

// Stand-in for the Weibo SDK's ImageObject (com.sina.weibo.sdk.api).
public class ImageObject extends BaseMediaObject {
	public byte[] imageData;

	public void setImageObject(Bitmap bitmap) {
		imageData = compress(bitmap);
	}
}
