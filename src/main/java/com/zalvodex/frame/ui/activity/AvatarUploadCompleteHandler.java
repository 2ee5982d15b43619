/*
 * Finishes a Qiniu avatar upload for EditUserInfoActivity. The progress dialog closes on every
 * outcome, and only a non-null response body leads to saving avatarKey and showing it.
 */
package com.zalvodex.frame.ui.activity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import com.zalvodex.frame.log.Logger;

class AvatarUploadCompleteHandler implements UpCompletionHandler {
	final EditUserInfoActivity activity;

	AvatarUploadCompleteHandler(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (response != null) {
			Logger.info("EditUserInfoActivity", "info = " + info.statusCode + " JSON = " + response + " key" + key);
			Logger.info("EditUserInfoActivity", "status = " + response.optInt("status"));
			// The bare key goes to the server, while the view gets the resource host prefixed to
			// that key.
			activity.updateField("avatar", activity.avatarKey);
			activity.avatarView.setImageUrl("http://resource.demo-app.example/@" + activity.avatarKey, activity.imageLoader);
		}
	}
}
