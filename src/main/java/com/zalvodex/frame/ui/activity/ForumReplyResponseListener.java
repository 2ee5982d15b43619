/*
 * Handles the JSON reply to posting a comment: it dismisses the loading dialog, shows the server
 * msg on any code other than 200, and on 200 hides the keyboard and reloads the whole topic by
 * topicId rather than inserting the comment locally.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

// 快捷回复事件回调
class ForumReplyResponseListener implements Response.Listener {
    final ForumDetailActivity activity;

    ForumReplyResponseListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse( Object response ) {
        handleForumReply( ((JSONObject)response) );
    }
    public void handleForumReply(JSONObject reply) {
        // A null reply is ignored entirely, so the loading dialog stays on screen.
        if( reply!= null) {
            Logger.info("ForumDetailActivity", "response = " + reply.toString());
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }

            int code = reply.optInt("code");
            String msg = reply.optString("msg");
            if (code != 200) {
                ToastUtil.showToast(msg);
            } else {
                ToastUtil.showToast("评论成功");
                activity.hideKeyboard();
                activity.loadTopic( activity.topicId);
            }


        }
    }
}
