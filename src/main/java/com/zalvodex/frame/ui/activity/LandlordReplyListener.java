/*
 * Trigger for replying to the topic author: it clears replyId, then opens the activity's forum
 * select dialog with the author label and false as its second argument.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.callback.SingleCallback;

//帖子主体回复
class LandlordReplyListener implements SingleCallback
{
   final ForumDetailActivity activity;

    LandlordReplyListener( ForumDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTrigger() {
        activity.replyId = "";
        activity.showForumSelectDialog( "楼主", false );
    }
}
