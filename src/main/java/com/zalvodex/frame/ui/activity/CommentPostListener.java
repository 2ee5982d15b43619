/*
 * Handles the reply to posting a comment: it closes the loading dialog, and on code 200 hides the
 * keyboard and reloads the whole detail for itemId so the list is rebuilt from the server.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class CommentPostListener implements Response.Listener{
	final HealthDetailActivity activity;

	CommentPostListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onResponse(Object response) {
		handlePostResponse((JSONObject) response);
	}
	public void handlePostResponse(JSONObject response) {
		if(response!=null)
		{
			Logger.info("HealthDetailActivity", "response = "+response.toString());
			// The dialog is dismissed before the code check, so it closes on both success and a
			// server-side failure.
			if(activity.loadingDialog!=null)
			{
				activity.loadingDialog.dismiss();
			}
			int errCode = response.optInt("code");
			String errMsg = response.optString("msg");
			if(errCode==200){
				ToastUtil.showToast("评论成功");
				activity.hideKeyboard();
				activity.loadDetail(activity.itemId);
			}else{
				ToastUtil.showToast(errMsg);
			}
		}
	}
}
