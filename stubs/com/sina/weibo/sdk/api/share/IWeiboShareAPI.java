package com.sina.weibo.sdk.api.share;

import android.app.Activity;

// Stand-in for the Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk.api.share): the members the app calls.
public interface IWeiboShareAPI {
	boolean registerApp();

	boolean isWeiboAppInstalled();

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean sendRequest(Activity activity, BaseRequest request);
}
