package com.zalvodex.frame.ui.activity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.bean.Splite;
import com.zalvodex.frame.log.Logger;

class SplitListResponseListener implements Response.Listener<JSONObject> {

	final SplitDetailActivity activity;

	SplitListResponseListener(SplitDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleListResponse(response);
	}

	public void handleListResponse(JSONObject response) {
		// Refresh and load-more indicators are stopped before parsing, so they also end when the
		// response is null.
		activity.listView.stopRefresh();
		activity.listView.setPullRefreshEnable(true);
		activity.listView.stopLoadMore(500);
		if (response != null) {
			JSONObject jsonObject = response.optJSONObject("object");
			// optJSONObject returns null when "object" is absent, so jsonArray is then left null.
			JSONArray jsonArray = jsonObject == null ? null : jsonObject.optJSONArray("tuCao");
			if (jsonArray != null) {
				Logger.info("SplitDetailActivity", jsonArray.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					Splite splite = new Splite();
					splite.fromJson(jsonArray.optJSONObject(i));
					// Items are appended to tucaoList; a caller wanting a fresh list must clear it
					// first.
					activity.tucaoList.add(splite);
				}
			}
			activity.adapter.notifyDataSetChanged();
			
			// Fewer than 10 items is read as the last page, so load-more is turned off.
			if(jsonArray == null || jsonArray.length() < 10){
				activity.listView.setPullLoadEnable(false);
			}else{
				activity.listView.setPullLoadEnable(true);
			}	
		}
	}
}
