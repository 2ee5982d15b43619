/*
 * Error listener for posting a comment: it logs, dismisses the loading dialog if there is one, and
 * shows "吐槽失败".
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class VoteErrorListener implements Response.ErrorListener {

	final SplitDetailActivity activity;

	VoteErrorListener(SplitDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("SplitDetailActivity", "errorSplitDetailActivity");
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
		}
		ToastUtil.showToast("吐槽失败");
	}
}
