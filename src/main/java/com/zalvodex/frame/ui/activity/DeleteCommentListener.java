/*
 * Handles the reply to a comment delete request. On code 200 it shows a deleted toast and reloads
 * the detail for activity.forumId; otherwise it shows the server's msg text.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class DeleteCommentListener implements Response.Listener<JSONObject> {
	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Construct a DeleteCommentListener.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	DeleteCommentListener(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response != null) {
			// replyId is reset for every non-null reply before the code is checked, so a rejected
			// delete also clears it.
			activity.replyId = "";
			int code = response.optInt("code");
			String msg = null;
			msg = response.optString("msg");
			if (code != 200) {
				Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
				ToastUtil.showToast(msg);
			} else {
				ToastUtil.showToast("删除成功");
				Logger.info("ForumDetailActivity", "code = " + code);
				activity.loadDetail(activity.forumId);
			}
		}
	}

}
