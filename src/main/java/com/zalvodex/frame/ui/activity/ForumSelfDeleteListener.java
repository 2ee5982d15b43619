/*
 * Handles the JSON reply to a delete request. A non-null reply clears replyId, then shows the
 * server msg when code is not 200. On 200 it shows a success toast and passes the activity's
 * stored positions to the two action hubs.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.event.IntActionHub;
import com.zalvodex.frame.event.MultiActionHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class ForumSelfDeleteListener implements Response.Listener {
    final ForumDetailActivity activity;

    ForumSelfDeleteListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onResponse( Object response ) {
        handleForumSelfDelete( ((JSONObject)response) );
    }

    public void handleForumSelfDelete( JSONObject floor) {
        if( floor!= null) {
            Logger.info("ForumDetailActivity", "response = " + floor.toString());
            activity.replyId = "";
            int code = floor.optInt("code");
            String msg = floor.optString("msg");

            if (code != 200) {
                Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
                ToastUtil.showToast(msg);
            } else {
                ToastUtil.showToast("删除成功");
                Logger.info("ForumDetailActivity", "code = " + code);
                // Each position is sent only when non-negative, so a negative value such as -1
                // skips that hub; delPos goes to MultiActionHub and delFeedPos to IntActionHub.
                if( activity.delPos >=0 ) {
                    MultiActionHub.notifyAllWithInt(activity.delPos);
                }

                if( activity.delFeedPos >=0 ) {
                    IntActionHub.notifyAllWithInt(activity.delFeedPos);
                }

            }


        }

    }
}
