/*
 * Volley error callback holding a ForumDetailActivity; any failure only writes a debug log and
 * shows a fixed delete-failed toast, with no change to the list or activity fields.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class ForumRemoveErrorListener implements Response.ErrorListener {
    final ForumDetailActivity activity;

    ForumRemoveErrorListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
        ToastUtil.showToast("删除失败");
    }
}
