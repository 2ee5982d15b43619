/*
 * Handles the reply to a nickname update made from the health detail screen: on code 200 the
 * nickname given at construction is written to the logged-in user and saved, otherwise the server
 * message is shown.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class HealthDetailNickNameListener implements Response.Listener{
	final HealthDetailActivity activity;
	private final String nickName;

	HealthDetailNickNameListener(HealthDetailActivity activity, String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}
	public void onResponse(Object response) {
		handleNickNameResponse((JSONObject) response);
	}
	public void handleNickNameResponse(JSONObject response) {
		Logger.info("HealthDetailActivity", "response = "+response.toString());
		if(response!=null)
		{
			int errCode = response.optInt("code");
			String errMsg = response.optString("msg");
			if(errCode==200){
				// The new name is applied locally only after the server accepts it.
				LoginManager.getInstance().user.nickName = nickName;
	            LoginManager.getInstance().saveUser();
			}else{
				ToastUtil.showToast(errMsg);
			}
		}
	}
}
