/*
 * Turns the topic-load response into screen state. On code 200 it binds the topic content to the
 * header view, copies share fields and the comment count into the activity, and rebuilds the
 * comment list from the returned page; otherwise it shows the failure state. The list is cleared
 * before the code is checked, so a failed reload also empties the comments already shown. The
 * lastId set here is the bound the load-more handler compares against too.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.ForumComment;
import com.zalvodex.frame.bean.ForumItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;
import com.lorrovia.R;

import org.json.JSONArray;
import org.json.JSONObject;

//看帖主体事件回调
class ForumHeaderSuccessListener implements Response.Listener {
    final ForumDetailActivity activity;

    ForumHeaderSuccessListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onResponse( Object response ) {
        handleForumHeader( ((JSONObject)response) );
    }

    public void handleForumHeader(JSONObject headerJson) {

        Logger.info("ForumDetailActivity", "headerJson = " + headerJson.toString());

        activity.listView.setRefreshTime( DateUtil.currentTimeString() );
        activity.listView.stopRefresh( new int[0] );
        activity.listView.stopLoadMore();


        // Clearing and notifying before parsing means every response, failed or not, starts from
        // an empty list instead of appending to the previous page.
        activity.comments.clear();
        activity.adapter.notifyDataSetChanged();
        JSONObject object;
        JSONArray array;

        if (headerJson != null && headerJson.optInt("code") == 200) {

            activity.statusController.showContent();
            object = headerJson.optJSONObject("object");

            // limitId becomes lastId, the boundary that both this class and the load-more handler
            // compare the last comment id against to decide whether more pages remain.
            activity.lastId = (long) object.optLong("limitId");
            JSONObject commentObj = object.optJSONObject("content");
            if( commentObj != null ){
                ForumItem forumItem = new ForumItem();
                Logger.info("ForumDetailActivity", "headerJson = "
                        + commentObj.toString());
                forumItem.fromJson(commentObj);
                // optInt returns 0 when top is missing, so a topic without the field is bound as
                // not pinned.
                Integer status = commentObj.optInt("top");// status==1置顶
                activity.masterUid = commentObj.optInt("authorId");
                if (status != null && status == 1) {// 置顶
                    activity.headerView.bindItem(forumItem, true);
                } else {
                    activity.headerView.bindItem(forumItem, false);
                }

                // Only the first image is used for sharing; with no images shareImageUrl keeps
                // whatever value it already held.
                if (forumItem.imgList != null && forumItem.imgList.size() > 0) {
                    activity.shareImageUrl = (String) forumItem.imgList.get(0);
                }
                activity.shareTitle = forumItem.title;
                activity.shareContent = forumItem.content;
                activity.shareType = R.drawable.ic_share_zalvodex;
                activity.counter = forumItem.commentCount;


                array = object.optJSONArray("comments");
                // Starts at -1 and, after the loop, holds the id of the last comment in the page,
                // parsed from its string commentId.
                long firstFloor = -1;

                int length = array.length();
                if( length >= 1) {
                    for (int i = 0; i < array.length(); i++) {
                        ForumComment forumComment = new ForumComment();
                        forumComment.fromJson(array.optJSONObject(i));
                        activity.comments.add(forumComment);
                        // Only the last element's id matters: comments are appended in server
                        // order and the final one is compared with lastId below.
                        if (i == length - 1) {
                            firstFloor = Long
                                    .parseLong(forumComment.commentId);
                        }
                        Logger.info(
                                "ForumDetailActivity",
                                "forumComment.commentId = "
                                        + forumComment.commentId
                                        + " forumComment.NAME = "
                                        + forumComment.commentAuthor);
                    }
                    activity.adapter.notifyDataSetChanged();
                    // Example: last comment id 120 with lastId 120 disables load-more since the
                    // boundary is reached; id 150 with lastId 120 enables it.
                    if( firstFloor <=  activity.lastId ){
                        activity.listView.setPullLoadEnable(false);
                    }else{
                        activity.listView.setPullLoadEnable(true);

                    }
                    // Resets the scroll position to the first row once the rebuilt list is bound.
                    activity.listView.setSelection(0);
                }else{
                    // An empty comments array leaves nothing to page through, so load-more is
                    // turned off.
                    activity.listView.setPullLoadEnable(false);
                }
            }else{
                // Overrides the showContent call above: a 200 reply that lacks a content object
                // ends in the empty state.
                activity.statusController.showNull();
            }
        }else{
            // A null reply or any code other than 200 lands here, after the list has already been
            // cleared.
            activity.statusController.showFailure(-1);
        }
    }
}
