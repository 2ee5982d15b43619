/*
 * Appends the jokes from a load-more reply to JokeActivity's list without clearing it, then uses
 * the batch size to decide whether pulling for more stays enabled. A null reply shows the failure
 * view. A reply without object or jokes adds nothing and leaves the pull-load setting as it was.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadMoreSuccessListener implements Response.Listener<JSONObject> {

	/**
	 * Outer instance of JokeActivity.
	 */
	final JokeActivity activity;

	/**
	 * Constructs a LoadMoreSuccessListener.
	 * 
	 * @param jokeActivity JokeActivity instance.
	 */
	LoadMoreSuccessListener(JokeActivity jokeActivity) {
		activity = jokeActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.listView.stopLoadMore();
		activity.listView.setPullRefreshEnable(true);
		activity.listView.stopRefresh(500);
		if (response == null) {
			activity.loadStateView.showFailure(-1);
		} else {
			JSONObject object = response.optJSONObject("object");
			JSONArray jokes = object == null ? null : object.optJSONArray("jokes");
			if (jokes != null) {
				Logger.info("JokeActivity", jokes.toString());
				for (int i = 0; i < jokes.length(); i++) {
					Joke joke = new Joke();
					joke.fromJson(jokes.optJSONObject(i));
					activity.items.add(joke);
				}
				activity.adapter.notifyDataSetChanged();
				// A batch of fewer than 10 is read as the last one: 7 jokes turn pull-load off,
				// while 10 or more keep it on.
				if (jokes.length() < 10) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			}
		}
	}

}
