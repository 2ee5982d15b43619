/*
 * Appends one page of feeds from a list reply to the activity's feed list and updates the paging
 * cursor. On code 200 it reads limitId and the datas array and builds one ShitHallFeed per item.
 * It then records the last list entry's id and createTime for the next request. Load-more is
 * switched off when that last id equals limitId or when the page is empty.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedLoadListener implements Response.Listener {

	final ShitShowActivity activity;


	FeedLoadListener(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		// The indicators are stopped before any check, so they also end for a null or failed
		// reply.
		this.activity.listView.stopRefresh();
		this.activity.listView.setPullRefreshEnable(true);
		this.activity.listView.stopLoadMore(500);
		if (response != null) {
			int code = response.optInt("code");
			if (code == 200) {
				Logger.info("ShitShowActivity", "response = " + response.toString());
				JSONObject obj = response.optJSONObject("object");
				this.activity.limitId = obj.optLong("limitId");
				JSONArray array = obj.optJSONArray("datas");
				if (array != null) {
					Logger.info("ShitShowActivity", array.toString());

					if (array.length() >= 1) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.optJSONObject(i);
							ShitHallFeed feed = new ShitHallFeed();
							feed.fromJson(item);
							this.activity.feeds.add(feed);
						}
						this.activity.adapter.notifyDataSetChanged();

						int size = this.activity.feeds.size();
						
						if (size < 1) {
							this.activity.listView.setPullLoadEnable(false);
							this.activity.listView.setAutoLoadEnable(false);
							return;
						}
						
						// The cursor comes from the final entry of the whole accumulated list, not
						// only from this page.
						this.activity.lastId = ((ShitHallFeed) this.activity.feeds.get(size - 1)).id;
						this.activity.lastCreateTime = ((ShitHallFeed) this.activity.feeds.get(size - 1)).createTime;
						// For example, with limitId 42 and a last feed id of 42 the end is
						// reached, so pull and auto load are disabled; any other id re-enables
						// pull load.
						if (this.activity.limitId == ((ShitHallFeed) this.activity.feeds
								.get(size - 1)).id) {
							this.activity.listView.setPullLoadEnable(false);
							this.activity.listView.setAutoLoadEnable(false);
						} else {
							this.activity.listView.setPullLoadEnable(true);
						}
					} else {
						this.activity.listView.setPullLoadEnable(false);
						this.activity.listView.setAutoLoadEnable(false);
						ToastUtil.showToast("没有更多数据了~");
					}
				}

			} else {
				ToastUtil.showToast(response.optString("msg"));
			}
		}
	}

}
