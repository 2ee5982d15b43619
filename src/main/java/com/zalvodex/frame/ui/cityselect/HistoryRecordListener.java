/*
 * Rebuilds the history list from a fresh response. It ends the refresh and load-more spinners,
 * then clears records and redraws before parsing. A null response shows failure -1, and an empty
 * "array" shows failure 200. A missing "array" leaves the list empty with no helper change.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.zalvodex.frame.bean.Record;
import com.zalvodex.frame.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class HistoryRecordListener implements Response.Listener {

	final HistoryFragment owner;

	HistoryRecordListener(HistoryFragment historyFragment) {
		this.owner = historyFragment;
	}

	@Override
	public void onResponse(Object response) {
		onRecordsLoaded((JSONObject) response);
	}

	public void onRecordsLoaded(JSONObject response) {
		owner.listView.setRefreshTime(DateUtil.currentTimeString());
		owner.listView.stopRefresh(new int[0]);
		owner.listView.stopLoadMore();
		owner.records.clear();
		owner.adapter.notifyDataSetChanged();
		if (response == null) {
			owner.refreshHelper.showFailure(-1);
		} else {
			JSONArray array = response.optJSONArray("array");
			if (array != null) {
				if (array.length() >= 1) {
					owner.refreshHelper.showContent();
					int length = array.length();
					for (int i = 0; i < length; i++) {
						Record record = new Record();
						JSONObject itemJson = array.optJSONObject(i);
						record.fromJson(itemJson);
						owner.records.add(record);
					}
					owner.adapter.notifyDataSetChanged();
					// Fewer than 5 records, e.g. 3, counts as the last page, so pull and auto
					// load-more are turned off. Five or more turns only pull-load back on.
					if (array.length() < 5) {
						owner.listView.setPullLoadEnable(false);
						owner.listView.setAutoLoadEnable(false);
					} else {
						owner.listView.setPullLoadEnable(true);
					}
				} else {
					owner.refreshHelper.showFailure(200);
				}
			}
		}
	}
}
