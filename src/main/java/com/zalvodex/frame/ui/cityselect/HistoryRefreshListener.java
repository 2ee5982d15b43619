/*
 * Appends a further page of history records from the response's "array" field to the shared
 * records list without clearing it. It then decides whether load-more stays enabled.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.zalvodex.frame.bean.Record;
import com.zalvodex.frame.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryRefreshListener implements Response.Listener {

	final HistoryFragment owner;

	HistoryRefreshListener(HistoryFragment historyFragment) {
		this.owner = historyFragment;
	}

	@Override
	public void onResponse(Object response) {
		onRefreshLoaded((JSONObject) response);
	}

	public void onRefreshLoaded(JSONObject response) {
		owner.listView.stopLoadMore();
		owner.listView.setPullRefreshEnable(true);
		owner.listView.stopRefresh(500);
		// A missing "array" leaves records and the load-more switches as they were.
		JSONArray array = response.optJSONArray("array");
		Logger.info("HistoryFragment", String.valueOf(array));
		if (array != null) {
			Logger.info("HistoryFragment", array.toString());
			int length = array.length();
			for (int i = 0; i < length; i++) {
				Record record = new Record();
				JSONObject itemJson = array.optJSONObject(i);
				record.fromJson(itemJson);
				owner.records.add(record);
			}
			owner.adapter.notifyDataSetChanged();
			// A short page, e.g. 4 records, ends paging by disabling pull and auto load. Five or
			// more keeps pull-load on.
			if (array.length() < 5) {
				owner.listView.setPullLoadEnable(false);
				owner.listView.setAutoLoadEnable(false);
			} else {
				owner.listView.setPullLoadEnable(true);
			}
		}
	}
}
