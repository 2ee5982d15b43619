/*
 * Volley success callback that appends one page of recommendations to HomeFragment's list. It
 * resets the list's loading state first, then turns object.items into MainRecommend beans, adds
 * them to the fragment's items and refreshes the adapter. Finally it turns load-more on or off by
 * comparing the last item's id with the fragment's limitId.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.zalvodex.frame.bean.MainRecommend;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class BBianListSuccessListener implements Response.Listener<JSONObject> {
    final HomeFragment fragment;
    
    BBianListSuccessListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        // The indicators are reset before any parsing, so they clear even when the response is
        // null or has no items.
        fragment.listView.stopLoadMore();
        fragment.listView.setPullRefreshEnable(true);
        fragment.listView.stopRefresh(500);
        if (response != null) {
            Logger.info("BBianFragment", "response = " + response);
            JSONObject object = response.optJSONObject("object");
            if (object != null) {
                JSONArray items = object.optJSONArray("items");
                if (items != null) {
                    int len = items.length();
                    // An empty items array only shows the no-more-content toast and leaves the
                    // load-more setting as it was.
                    if (len >= 1) {
                        Logger.info("BBianFragment", items.toString());
                        long id = 0L;
                        for (int i = 0; i < len; i++) {
                            JSONObject tmp = items.optJSONObject(i);
                            MainRecommend item = new MainRecommend();
                            item.fromJson(tmp);
                            fragment.items.add(item);
                            // Only the last item's id is kept. For example, ids 41, 40, 39 leave
                            // id at 39, and if limitId is also 39, load-more is switched off.
                            if (i == len - 1) {
                                id = tmp.optLong("id");
                            }
                        }
                        fragment.adapter.notifyDataSetChanged();
                        if (fragment.limitId == id) {
                            fragment.listView.setPullLoadEnable(false);
                        } else {
                            fragment.listView.setPullLoadEnable(true);
                        }
                    } else {
                        ToastUtil.showToast("没有更多内容了");
                    }
                }
            }
        }
    }
}
