package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk.api.share). The API it makes acts as
// an installed Weibo client: each request sent is kept in `sent` (a test reads it) and succeeds.
public class WeiboShareSDK {
	public static final List<BaseRequest> sent = new ArrayList<BaseRequest>();

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean registerApp() {
				return true;
			}

			// True always; the Weibo SDK checks for the client.
			public boolean isWeiboAppInstalled() {
				return true;
			}

			public boolean isWeiboAppSupportAPI() {
				return true;
			}

			public int getWeiboAppSupportAPI() {
				return 10351;
			}

			public boolean sendRequest(Activity activity, BaseRequest request) {
				synchronized (sent) {
					sent.add(request);
				}
				return true;
			}
		};
	}
}
