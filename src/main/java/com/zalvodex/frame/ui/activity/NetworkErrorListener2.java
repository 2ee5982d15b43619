/*
 * Volley error callback that only shows a fixed network-fault toast; it leaves the forum detail
 * activity, its list and its dialogs untouched.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class NetworkErrorListener2 implements Response.ErrorListener {
    final ForumDetailActivity activity;

    NetworkErrorListener2( ForumDetailActivity activity ) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        ToastUtil.showToast( "网络故障");
    }
}
