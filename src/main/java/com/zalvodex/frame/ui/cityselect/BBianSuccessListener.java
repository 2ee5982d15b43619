/*
 * Volley success callback that passes the main list response unchanged to
 * HomeFragment.onMainListLoaded and adds no handling of its own.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;

import org.json.JSONObject;

class BBianSuccessListener implements Response.Listener<JSONObject> {
    final HomeFragment fragment;
    
    BBianSuccessListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        fragment.onMainListLoaded(response);
    }
}
