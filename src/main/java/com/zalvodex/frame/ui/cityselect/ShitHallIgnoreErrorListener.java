/*
 * Volley error callback with an empty body, so a failed request changes no state and shows nothing
 * to the user.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShitHallIgnoreErrorListener implements Response.ErrorListener {
    final HomeFragment fragment;

    ShitHallIgnoreErrorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
