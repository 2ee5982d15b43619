/*
 * Handles the server reply to a delete request on the health detail screen; on code 200 it
 * broadcasts the activity's deleteFeedPos through BoundIntActionHub, otherwise it shows the server
 * message.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.event.BoundIntActionHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

/*
 * 删除病程
 */
class CommentDeleteResultListener implements Response.Listener{
	final HealthDetailActivity activity;

	CommentDeleteResultListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onResponse(Object response) {
		handleDeleteResultResponse((JSONObject) response);
	}
	public void handleDeleteResultResponse(JSONObject response) {
		if(response!=null)
		{
			Logger.info("HealthDetailActivity", "response = "+response.toString());
			activity.replyId = "";
			// optInt yields 0 when code is missing, so such a reply takes the error branch, and
			// optString gives an empty msg when it is absent.
			int errCode = response.optInt("code");
			String errMsg = response.optString("msg");
			if(errCode==200){
				ToastUtil.showToast("删除成功");
				Logger.info("HealthDetailActivity","code = "+errCode);
				// Only non-negative positions are broadcast; for example, -1 skips the hub and 3
				// is sent as 3.
				if(activity.deleteFeedPos>=0){
					BoundIntActionHub.notifyAllWithInt(activity.deleteFeedPos);
				}
			}else{
				Logger.debug("HealthDetailActivity", "errorHealthDetailActivity");
				ToastUtil.showToast(errMsg);
			}
		}
	}
}
