/*
 * Processes the server reply to deleting a comment on the health detail screen, marking the
 * selected comment as deleted in place and refreshing the adapter.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class CommentDeleteListener implements Response.Listener{
	final HealthDetailActivity activity;

	CommentDeleteListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onResponse(Object response) {
		handleDeleteResponse((JSONObject) response);
	}
	public void handleDeleteResponse(JSONObject response) {
		if(response!=null)
		{
			Logger.info("HealthDetailActivity", "response = "+response.toString());
			// replyId is cleared for every non-null reply, on success and on failure alike.
			activity.replyId = "";
			int errCode = response.optInt("code");
			String errMsg = response.optString("msg");
			if(errCode==200){
				ToastUtil.showToast("删除成功");
				((com.zalvodex.frame.bean.HealthComment) activity.comments.get(activity.selectedPos)).del = 1;
				activity.commentAdapter.notifyDataSetChanged();
			}else{
				Logger.debug("HealthDetailActivity", "errorHealthDetailActivity");
				ToastUtil.showToast(errMsg);
			}
		}
	}
}
