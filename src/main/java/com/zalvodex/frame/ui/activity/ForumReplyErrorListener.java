/*
 * Handles a failed comment post: it logs, dismisses the activity's loading dialog when one exists,
 * and shows a fixed comment-failed toast; the input text and keyboard are left as they were.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class ForumReplyErrorListener implements Response.ErrorListener {
    final ForumDetailActivity activity;

    ForumReplyErrorListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
        if( activity.loadingDialog != null ) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showToast("评论失败");
    }
}
