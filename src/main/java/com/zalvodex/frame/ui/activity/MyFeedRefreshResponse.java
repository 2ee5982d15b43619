/*
 * Replaces the activity's feed list with the first page from a refresh response. It stamps the
 * refresh time, stops both list animations and empties the list before parsing, so old items never
 * remain. It then chooses between the helper's failure and content views and sets whether more
 * pages can be loaded.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.MyFeedItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class MyFeedRefreshResponse implements Response.Listener<JSONObject> {

    final MyFeedActivity activity;

    MyFeedRefreshResponse(MyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        onFeedRefreshed(jsonObject);
    }

    public void onFeedRefreshed(JSONObject jsonObject) {
        activity.listView.setRefreshTime(DateUtil.currentTimeString());
        activity.listView.stopRefresh(new int[0]);
        activity.listView.stopLoadMore();
        // Clearing and notifying happen before any check, so a null or empty reply still leaves an
        // empty list on screen.
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        // A null body shows the failure view with -1.
        if (jsonObject == null) {
            activity.loadMoreHelper.showFailure(-1);
            return;
        }
        JSONArray results = jsonObject.optJSONArray("array");
        Logger.info("MyFeedActivity", String.valueOf(results));
        if (results != null) {
            // An empty array shows the failure view with 200, which differs from the -1 used for a
            // null body.
            if (results.length() < 1) {
                activity.loadMoreHelper.showFailure(200);
                return;
            }
            activity.loadMoreHelper.showContent();
            Logger.info("MyFeedActivity", results.toString());
            for (int i = 0; i < results.length(); ++i) {
                MyFeedItem item = new MyFeedItem();
                item.fromJson(results.optJSONObject(i));
                activity.items.add(item);
            }
            activity.adapter.notifyDataSetChanged();
            // Five or more items enable pulling for the next page. Fewer disable both pull and
            // auto load.
            if (results.length() >= 5) {
                activity.listView.setPullLoadEnable(true);
            } else {
                activity.listView.setPullLoadEnable(false);
                activity.listView.setAutoLoadEnable(false);
            }
        }
    }
}
