/*
 * Handles the server reply to a posted comment. A reply code of 200 confirms the comment, hides
 * the keyboard and reloads the detail for activity.forumId. Any other code shows the server's msg
 * text instead.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class CommentSuccessListener implements Response.Listener<JSONObject> {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a CommentSuccessListener.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	CommentSuccessListener(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response != null) {
			Logger.info("ForumDetailActivity", "response = " + response.toString());
			int code = response.optInt("code");
			String msg = null;
			msg = response.optString("msg");
			// optInt yields 0 when code is missing, so a reply without a code is treated as a
			// failure and its msg is shown.
			if (code != 200) {
				ToastUtil.showToast(msg);
			} else {
				ToastUtil.showToast("评论成功");
				activity.hideKeyboard();
				activity.loadDetail(activity.forumId);
			}
		}
	}

}
