/*
 * Appends the next page of feed items from a successful response to the activity's list. It first
 * ends the list view's load-more and refresh animations. It then parses each entry of the "array"
 * field into a MyFeedItem, adds it and refreshes the adapter once.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.MyFeedItem;
import com.zalvodex.frame.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class MyFeedLoadMoreResponse implements Response.Listener<JSONObject> {

    final MyFeedActivity activity;

    MyFeedLoadMoreResponse(MyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        onFeedLoaded(jsonObject);
    }

    public void onFeedLoaded(JSONObject jsonObject) {
        activity.listView.stopLoadMore();
        activity.listView.setPullRefreshEnable(true);
        activity.listView.stopRefresh(500);
        JSONArray results = jsonObject.optJSONArray("array");
        Logger.info("MyFeedActivity", String.valueOf(results));
        // A missing array leaves the list and the load flags unchanged.
        if (results != null) {
            Logger.info("MyFeedActivity", results.toString());
            for (int i = 0; i < results.length(); ++i) {
                MyFeedItem item = new MyFeedItem();
                item.fromJson(results.optJSONObject(i));
                activity.items.add(item);
            }
            activity.adapter.notifyDataSetChanged();
            // Five or more results leave pulling up enabled for another page. A shorter page, for
            // example 3 items, turns both pull and auto load off.
            if (results.length() >= 5) {
                activity.listView.setPullLoadEnable(true);
            } else {
                activity.listView.setPullLoadEnable(false);
                activity.listView.setAutoLoadEnable(false);
            }
        }
    }
}
