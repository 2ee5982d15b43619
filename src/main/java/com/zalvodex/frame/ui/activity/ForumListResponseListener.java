/*
 * Appends one page of forum items from the reply's "array" to ForumActivity and decides whether
 * more can be loaded. An empty page, or a last item whose id equals activity.limitId, turns
 * pull-to-load off.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.ForumItem;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class ForumListResponseListener implements Response.Listener {
	final ForumActivity activity;

	ForumListResponseListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject response) {
		// The indicators stop before parsing, so they also stop when the reply has no array.
		activity.listView.stopRefresh();
		activity.listView.setPullRefreshEnable(true);
		activity.listView.stopLoadMore(500);

		JSONArray array = response.optJSONArray("array");
		Logger.info("ForumActivity", response.toString());
		if (array != null) {
			Logger.info("ForumActivity", array.toString());
			if (array.length() < 1) {
				activity.listView.setPullLoadEnable(false);
				activity.listView.setAutoLoadEnable(true);
				ToastUtil.showToast("没有更多内容了");
			} else {
				for (int i = 0; i < array.length(); i++) {
					ForumItem item = new ForumItem();
					item.fromJson(array.optJSONObject(i));
					// Items are added without clearing the list or checking for duplicates, so
					// existing rows stay.
					activity.items.add(item);
				}
				activity.adapter.notifyDataSetChanged();

				int size = activity.items.size();
				if (size < 1) {
					activity.listView.setPullLoadEnable(false);
					activity.listView.setAutoLoadEnable(true);
				} else if (activity.limitId == ((ForumItem) activity.items.get(size - 1)).id.longValue()) {
					// Reaching here means the last item's id equals limitId; for example, limitId
					// 42 and a last id of 42 mark the end.
					activity.listView.setPullLoadEnable(false);
					activity.listView.setAutoLoadEnable(true);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			}
		}
	}
}
