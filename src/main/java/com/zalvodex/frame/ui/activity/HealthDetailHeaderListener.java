/*
 * Parses the first page of a health topic's detail: it fills the header from the content object,
 * stores share and paging fields on the activity, and replaces the comment list with the returned
 * comments. The limitId kept in lastCommentTime is also what HealthDetailMoreListener compares
 * against.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.HealthComment;
import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;
import com.lorrovia.R;

import org.json.JSONArray;
import org.json.JSONObject;

class HealthDetailHeaderListener implements Response.Listener{
	final HealthDetailActivity activity;
	HealthDetailHeaderListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void handleHeaderResponse(JSONObject headerJson) {
		HealthComment healthComment;
		Logger.info("HealthDetailActivity", "headerJson = "+headerJson.toString());
		activity.listView.setRefreshTime(DateUtil.currentTimeString());
        activity.listView.stopRefresh(new int[0]);
        activity.listView.stopLoadMore();
		// The list is cleared before the code check, so a null or non-200 response leaves no stale
		// comments behind the failure view.
		activity.comments.clear();
		if(headerJson==null||headerJson.optInt("code")!=200){
			activity.stateHelper.showFailure(-1);
			return;
		}else{
			activity.stateHelper.showContent();
		}
		JSONObject object = headerJson.optJSONObject("object");
		// limitId becomes the bound that the last comment id must exceed for load-more to stay
		// enabled.
		activity.lastCommentTime = object.optLong("limitId");
		JSONObject topicJson = object.optJSONObject("content");
		if(topicJson!=null){
			HealthItem item = new HealthItem();
			Logger.info("HealthDetailActivity", "headerJson = "+topicJson.toString());
			item.fromJson(topicJson);
			Integer top = topicJson.optInt("top");
			activity.masterUid = topicJson.optInt("authorId");
			// A top value of 1 binds the header with the flag true; any other value binds it with
			// false.
			if(top!=null&&top==1){
				activity.header.bindData(item,true);
			}else{
				activity.header.bindData(item,false);
			}
			// shareContent is set only when there is at least one image; otherwise it keeps its
			// earlier value.
			if (item.imgList != null && item.imgList.size() > 0) {
		        activity.shareContent = item.imgList.get(0);
		    }
			// These fields feed the share dialog that HealthDetailMenuCallback opens.
			activity.itemTitle = item.title;
			activity.imageUrl = item.content;
			activity.shareType = R.drawable.ic_share_health;
			activity.defaultMode = item.commentCount;
			JSONArray comments = object.optJSONArray("comments");
			long lastTime = -1; 
			// With zero comments, load-more is turned off and the adapter is notified of the cleared list.
			int length = comments.length();
			if(length<1)
			{
				activity.commentAdapter.notifyDataSetChanged();
				activity.listView.setPullLoadEnable(false);
				return;
			}
			for(int i=0;i<length;i++)
			{
				healthComment = new HealthComment();
				healthComment.fromJson(comments.optJSONObject(i));
				activity.comments.add(healthComment);
				if(i==length-1)
				{
					// Only the last comment's id is parsed, and it must be numeric or parseLong
					// throws.
					lastTime = Long.parseLong(healthComment.commentId);
				}
				Logger.info("HealthDetailActivity","healthComment.commentId = "+healthComment.commentId+" healthComment.NAME = "+healthComment.commentAuthor);
			}
			activity.commentAdapter.notifyDataSetChanged();
			// For example, a limitId of 100 with a last id of 150 enables load-more, and a last id
			// of 100 disables it.
			if (lastTime <= activity.lastCommentTime) {
				activity.listView.setPullLoadEnable(false);
	    	}else{
        		activity.listView.setPullLoadEnable(true);
        	}
			activity.listView.setSelection(0);
		}else{
			// Without a content object the empty state is shown and no comments are parsed.
			activity.stateHelper.showNull();
		}
	}
	public void onResponse(Object response) {
		handleHeaderResponse((JSONObject) response);
	}
    
}
