/*
 * Appends a further page of comments to the forum detail list. On code 200 it parses the array
 * into ForumComment items, adds them after the existing ones and compares the last item's id with
 * the activity's lastId to decide whether load-more stays on. Pull-to-refresh is re-enabled at the
 * end on every path except the early returns.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.ForumComment;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

//看帖更多事件回调
class ForumMoreSuccessListener implements Response.Listener {
    final ForumDetailActivity activity;

    ForumMoreSuccessListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }
    @Override
    public void onResponse( Object response ) {
        handleForumMore( ((JSONObject)response ) );
    }

    public void handleForumMore(JSONObject more) {

        // The load-more spinner stops before any parsing, so it ends even when the reply is null
        // or not 200.
        activity.listView.stopLoadMore();
        JSONArray array;
        if (more != null) {
            int responseCode = more.optInt("code");
            Logger.info("ForumDetailActivity", "res = " + more.toString());
            if (responseCode == 200) {
                // 获取评论列表
                array = more.optJSONArray("array");
                // A missing or empty array turns load-more off and returns before pull-to-refresh
                // is re-enabled.
                if (array == null || array.length() < 1) {
                    ToastUtil.showToast("没有更多内容了");
                    activity.listView.setPullLoadEnable(false);
                    return;
                }

                long firstFloor = -1;

                int length = array.length();
                if( length < 1 ){
                    activity.listView.setPullLoadEnable(false);
                    return;
                }

                for (int i = 0; i < length; i ++) {
                    ForumComment forumComment = new ForumComment();
                    forumComment.fromJson(array.optJSONObject(i));
                    activity.comments.add(forumComment);
                    if(i == length - 1)
                        firstFloor = Long.parseLong(forumComment.commentId);
                }
                activity.adapter.notifyDataSetChanged();

                // Same rule as the first page: last id 80 with lastId 100 turns load-more off; 130
                // turns it on.
                if( firstFloor <=  activity.lastId ){
                    activity.listView.setPullLoadEnable(false);
                }else{
                    activity.listView.setPullLoadEnable(true);
                }
            }
        }
        activity.listView.setPullRefreshEnable(true);
    }
}
