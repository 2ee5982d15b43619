/*
 * Volley error callback for a paged list request on HomeFragment. It shows the network banner when
 * the type is 1 and stops both list indicators.
 */
package com.zalvodex.frame.ui.cityselect;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.NetworkUtil;

class BBianListErrorListener implements Response.ErrorListener {
    final HomeFragment fragment;
    
    BBianListErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        if (NetworkUtil.getNetworkType(fragment.getActivity()) == 1) {
            fragment.netErrorLayout.setVisibility(View.VISIBLE);
        }
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        // Stepping page back by one keeps the counter on the last page that loaded; for example, a
        // failure while page is 3 leaves it at 2.
        fragment.page--;
    }
}
