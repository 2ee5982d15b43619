/*
 * Fills MessageDetailActivity from a detail reply. The post's header fields set the title, the
 * owner, the comment count and the stick and new icons, and masterUid is taken from the header's
 * authorId. Each entry of the comments array becomes a ReciveMsgDetailItem in activity.items.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.zalvodex.frame.bean.ForumItem;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailHeaderListener implements Response.Listener<JSONObject> {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a DetailHeaderListener.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	DetailHeaderListener(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Logger.info("ForumDetailActivity", "headerJson = " + response);
		// The list is emptied and redrawn before the code check, so a null reply or a code other
		// than 200 leaves the comment list empty rather than showing old entries.
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		if (response == null || response.optInt("code") != 200) {
			return;
		}
		JSONObject object = response.optJSONObject("object");
		JSONObject header = object.optJSONObject("content");
		if (header != null) {
			ForumItem forumItem = new ForumItem();
			Logger.info("ForumDetailActivity", "headerJson = " + header.toString());
			forumItem.fromJson(header);
			int getTop = header.optInt("top");
			activity.masterUid = header.optInt("authorId");
			activity.titleView.setText(forumItem.title);
			activity.ownerNameView.setText("楼主:" + forumItem.author);
			activity.replyCountView.setText(forumItem.commentCount + "条评论");
			// Only a top value of exactly 1 shows the stick icon; 0, a missing key or any other
			// number hides it.
			if (getTop == 1) {
				activity.stickIcon.setVisibility(View.VISIBLE);
			} else {
				activity.stickIcon.setVisibility(View.GONE);
			}
			// createTime is multiplied by the long literal 1000L, so the product is computed as a
			// long. For example, 1,700,000,000 becomes 1,700,000,000,000, which is past the int
			// range.
			if (DateUtil.isWithinLastDay(forumItem.createTime * 1000L)) {
				activity.newIcon.setVisibility(View.VISIBLE);
			} else {
				activity.newIcon.setVisibility(View.GONE);
			}
		}
		JSONArray comments = object.optJSONArray("comments");
		for (int i = 0; i < comments.length(); i++) {
			ReciveMsgDetailItem replyItem = new ReciveMsgDetailItem();
			replyItem.fromJson(comments.optJSONObject(i));
			activity.items.add(replyItem);
		}
		// A second notify is needed because the first one only showed the cleared list.
		activity.adapter.notifyDataSetChanged();
	}

}
