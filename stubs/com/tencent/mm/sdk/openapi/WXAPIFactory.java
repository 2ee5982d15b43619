package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). The IWXAPI it makes acts as
// an installed WeChat: every request and response sent is kept in `sent` and every registered app id
// in `registered` (a test reads them), and a
// sent request is answered with success the way WeChat answers, by starting the app's
// <package>.wxapi.WXEntryActivity with the response in the extras.
public class WXAPIFactory {
	public static final List<Object> sent = new ArrayList<Object>();
	// every app id registered with WeChat (registerApp), in order
	public static final List<String> registered = new ArrayList<String>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * checkSignature is ignored here; the WeChat SDK checks WeChat's signing certificate when it
	 * is true.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				synchronized (registered) {
					registered.add(id);
				}
				return true;
			}

			// Always true here; the WeChat SDK checks WeChat is installed.
			public boolean isWXAppInstalled() {
				return true;
			}

			public boolean isWXAppSupportAPI() {
				return true;
			}

			public int getWXAppSupportAPI() {
				return 0x22000001;
			}

			public boolean sendReq(BaseReq req) {
				synchronized (sent) {
					sent.add(req);
				}
				String pkg = context.getPackageName();
				Intent answer = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("_wxapi_command_type", req.getType())
						.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK)
						.putExtra("_wxapi_baseresp_transaction", req.transaction);
				context.startActivity(answer);
				return true;
			}

			public boolean sendResp(BaseResp resp) {
				synchronized (sent) {
					sent.add(resp);
				}
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Bundle extras = intent == null ? null : intent.getExtras();
				if (extras == null || !extras.containsKey("_wxapi_command_type")) {
					return false;
				}
				if (extras.containsKey("_wxapi_baseresp_errcode")) {
					final int type = extras.getInt("_wxapi_command_type");
					BaseResp resp = new SendMessageToWX.Resp() {
						@Override
						public int getType() {
							return type;
						}
					};
					resp.fromBundle(extras);
					handler.onResp(resp);
				} else {
					handler.onReq(new GetMessageFromWX.Req(extras));
				}
				return true;
			}
		};
	}
}
