/*
 * Appends one page of health items from the reply's array to the activity's list, after stopping
 * the list's load-more and refresh indicators.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.frame.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class HealthyListResponseListener implements Response.Listener{
	final HealthyActivity activity;

	HealthyListResponseListener(HealthyActivity activity) {
		this.activity = activity;
	}
	public void onResponse(Object response) {
		handleHealthyListResponse((JSONObject) response);
	}
	public void handleHealthyListResponse(JSONObject healthyResponse) {
		activity.listView.stopLoadMore();
		activity.listView.setPullRefreshEnable(true);
		activity.listView.stopRefresh(500);
		JSONArray arr = healthyResponse.optJSONArray("array");
		Logger.info("HealthyActivity", String.valueOf(arr));
		// A missing array leaves both the list and the load-more setting unchanged.
		if(arr!=null)
		{
			Logger.info("HealthyActivity", arr.toString());
			HealthItem item;
			for(int i=0;i<arr.length();i++)
			{
				item = new HealthItem();
				item.fromJson(arr.optJSONObject(i));
				activity.items.add(item);
			}
			activity.adapter.notifyDataSetChanged();
			// Fewer than 10 items is taken as the last page, so 7 items turns load-more off and 10
			// keeps it on.
			if(arr.length()<10)
	        {
	    		activity.listView.setPullLoadEnable(false);
	    	}else{
        		activity.listView.setPullLoadEnable(true);
	    	}
		}
	}
}
