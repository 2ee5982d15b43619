/*
 * Reads the JSON reply to the hall share POST from ShitHallShareDialog. On code 200 it notifies
 * MultiActionHub observers and shows a success toast. On any other code it shows the server's msg
 * text.
 */
package com.zalvodex.frame.ui.dialog;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.event.MultiActionHub;
import com.zalvodex.frame.util.ToastUtil;

class HallShareResponseListener implements Response.Listener {

	final ShitHallShareDialog dialog;

	HallShareResponseListener(ShitHallShareDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onResponse(Object response) {
		onShareResult((JSONObject) response);
	}

	public void onShareResult(JSONObject response) {
		// A null reply is ignored: no toast and no notification.
		if (response != null) {
			int code = response.optInt("code");
			if (code == 200) {
					MultiActionHub.notifyObservers();
					ToastUtil.showToast("分享成功");
			}else{
				ToastUtil.showToast(response.optString("msg"));
			}
		}
	}

}
