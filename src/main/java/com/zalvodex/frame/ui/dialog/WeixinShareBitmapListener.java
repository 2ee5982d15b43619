/*
 * Takes the bitmap from ShareDialog.loadImageForWeixin and shares the dialog's joke through
 * WeChatShare, using the scene chosen at construction.
 */
package com.zalvodex.frame.ui.dialog;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.lorrovia.wxapi.WeChatShare;

class WeixinShareBitmapListener implements Response.Listener {

	final ShareDialog dialog;
	/**
	 * 1 from the tv_friend button and 0 from tv_webchat, as ShareDialog.onClick passes them.
	 */
	private final int scene;

	WeixinShareBitmapListener(ShareDialog dialog,int scene){
		this.dialog = dialog;
		this.scene = scene;
	}

	public void shareBitmap(Bitmap response) {
		WeChatShare.getInstance().shareObject(dialog.joke,1, scene,response);
	}

	@Override
	public void onResponse(Object response) {
		shareBitmap((Bitmap) response);
	}

}
