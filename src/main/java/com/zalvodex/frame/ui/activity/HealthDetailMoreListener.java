/*
 * Appends the next page of comments to the health detail list and decides whether more pages
 * remain, using the same limitId rule as HealthDetailHeaderListener.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.HealthComment;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class HealthDetailMoreListener implements Response.Listener{
	final HealthDetailActivity activity;
	HealthDetailMoreListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onResponse(Object response) {
		handleMoreResponse((JSONObject) response);
	}
	public void handleMoreResponse(JSONObject response) {
		activity.listView.stopLoadMore();
		if(response!=null)
		{
			HealthComment healthComment;
			int code = response.optInt("code");
			Logger.info("HealthDetailActivity", "res = "+response.toString());
			if(code==200)
			{
				JSONArray jsonArr = response.optJSONArray("array");
				// A missing array means there is no more content, so a toast is shown and
				// load-more is switched off.
				if(jsonArr==null){
					ToastUtil.showToast("没有更多内容了");
					activity.listView.setPullLoadEnable(false);
					// Both early returns re-enable pull refresh themselves, because they skip the
					// final call below.
					activity.listView.setPullRefreshEnable(true);
					return;
				}
				int length = jsonArr.length();
				if(length<1)
				{
					activity.listView.setPullLoadEnable(false);
					activity.listView.setPullRefreshEnable(true);
					return;
				}
				long lastTime = -1;
				for(int i=0;i<jsonArr.length();i++)
				{
					healthComment = new HealthComment();
					healthComment.fromJson(jsonArr.optJSONObject(i));
					activity.comments.add(healthComment);
					if(i==length-1)
					{
						lastTime = Long.parseLong(healthComment.commentId);
					}
				}
				activity.commentAdapter.notifyDataSetChanged();
				// For example, with a lastCommentTime of 100, a page ending at id 120 keeps
				// load-more on, and one ending at 100 turns it off.
				if (lastTime <= activity.lastCommentTime) {
					activity.listView.setPullLoadEnable(false);
		    	}else{
	        		activity.listView.setPullLoadEnable(true);
	        	}
			}
		}
		// This line is reached for a null reply or any non-200 code too, so refresh is re-enabled
		// whatever the outcome.
		activity.listView.setPullRefreshEnable(true);
	}
}
