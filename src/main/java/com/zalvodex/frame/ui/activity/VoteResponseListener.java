/*
 * Handles the reply to posting a comment: on code 200 it hides the keyboard and reloads the first
 * page, otherwise it shows the server's msg.
 */
package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class VoteResponseListener implements Response.Listener<JSONObject> {

	final SplitDetailActivity activity;

	VoteResponseListener(SplitDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleVoteResponse(response);
	}

	public void handleVoteResponse(JSONObject response) {
		// With a null response nothing happens, including no dialog dismissal.
		if(response != null){
			Logger.info("SplitDetailActivity", "response = " +  response.toString());
			if(activity.loadingDialog != null){
				activity.loadingDialog.dismiss();
			}
			// optInt gives 0 for a missing code, which goes to the msg branch.
			int code = response.optInt("code");
			String msg = response.optString("msg");
			if(code == 200){
				ToastUtil.showToast("吐槽成功");
				activity.hideSoftKeyboard();
				activity.loadFirstPage();
			}else{
				ToastUtil.showToast(msg);
			}	
		}
	}
}
