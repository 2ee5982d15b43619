/*
 * Replaces JokeActivity's list with the jokes of a first-page reply and stores the reply's
 * limitId. It compares limitId with the last joke's id to decide whether pulling for more stays
 * enabled.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class RefreshSuccessListener implements Response.Listener<JSONObject> {

	final JokeActivity activity;

	RefreshSuccessListener(JokeActivity jokeActivity) {
		activity = jokeActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.listView.setRefreshTime(DateUtil.currentTimeString());
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// The list is cleared before any check, so a null reply or one without object shows the
		// failure view over an empty list.
		activity.items.clear();
		activity.adapter.notifyDataSetChanged();
		if (response == null) {
			activity.loadStateView.showFailure(-1);
		} else {
			JSONObject jobj = response.optJSONObject("object");
			if (jobj == null) {
				activity.loadStateView.showFailure(-1);
				return;
			}
			// limitId is stored even when the jokes array turns out to be missing or empty.
			activity.limitId = jobj.optLong("limitId");
			JSONArray jokes = jobj.optJSONArray("jokes");
			Logger.info("JokeActivity", String.valueOf(jokes));
			if (jokes != null && jokes.length() >= 1) {
				activity.loadStateView.showContent();
				for (int i = 0; i < jokes.length(); i++) {
					Joke joke = new Joke();
					joke.fromJson(jokes.optJSONObject(i));
					activity.items.add(joke);
				}
				activity.adapter.notifyDataSetChanged();
				int size = activity.items.size();
				if (size < 1) {
					activity.listView.setPullLoadEnable(false);
				} else if (activity.limitId == activity.items.get(size - 1).id) {
					ToastUtil.showToast("没有更多数据了");
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			} else if (jokes != null) {
				activity.loadStateView.showFailure(200);
			}
		}
	}

}
