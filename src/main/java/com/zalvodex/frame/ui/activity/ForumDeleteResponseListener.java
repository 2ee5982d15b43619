/*
 * Handles the JSON reply to a delete request. A non-null reply clears the activity's replyId
 * whatever the code is. On code 200 the comment at delIndex is marked deleted and the adapter
 * refreshed; any other code shows the server's msg.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

//删除楼层事件回调
class ForumDeleteResponseListener implements Response.Listener {
    final ForumDetailActivity activity;

    ForumDeleteResponseListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse( Object response ) {
        handleForumDelete( ((JSONObject)response) );
    }

    public void handleForumDelete( JSONObject floor) {
        if( floor!= null) {
            Logger.info("ForumDetailActivity", "response = " + floor.toString());
            activity.replyId = "";
            int code = floor.optInt("code");
            String msg = floor.optString("msg");

            if (code != 200) {
                Logger.debug("ForumDetailActivity", "error" + code);
                ToastUtil.showToast(msg);
            } else {
                ToastUtil.showToast("删除成功");
                ((com.zalvodex.frame.bean.ForumComment) activity.comments.get(activity.delIndex)).del = 1;
                activity.adapter.notifyDataSetChanged();
            }
        }

    }

}
