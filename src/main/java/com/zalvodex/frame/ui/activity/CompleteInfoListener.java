/*
 * Handles the reply to the profile-completion request. Birthday, height, weight and city are
 * captured when the listener is built, so later edits on the screen don't change what gets saved.
 * On code 200 they are written to the logged-in user, persisted, and MainActivity is started. Any
 * other code only shows the server message.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class CompleteInfoListener implements Response.Listener {
		
		final CompleteInfoActivity activity;
		
		private final int birthday;
		private final int height;
		private final int weight;
		private final String city;
		
		CompleteInfoListener(CompleteInfoActivity activity, int birthday, int height, int weight, String city) {
			this.activity = activity;
			this.birthday = birthday;
			this.height = height;
			this.weight = weight;
			this.city = city;
		}
		
		@Override
		public void onResponse(Object json) {
			handleResponse((JSONObject)json);
		}
		
		public void handleResponse(JSONObject response) {
			Logger.info("CompleteInfoActivity", "response = " + response.toString());
			if (null != response) {
				int code = response.optInt("code");
				String msg = response.optString("msg");
				if (code != 200) {
					ToastUtil.showToast(msg);
				}else {
					LoginManager.getInstance().user.birthday = this.birthday;
					LoginManager.getInstance().user.height = this.height;
					LoginManager.getInstance().user.weight = this.weight;
					LoginManager.getInstance().user.city = this.city;
					LoginManager.getInstance().saveUser();
					
					// This activity is not finished here, so it stays on the back stack below
					// MainActivity.
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
				}
			}
		}
	}
