/*
 * Routes the four choices of the topic options menu to the forum detail activity: reply to the
 * author, delete the topic, report it, or share it using the share fields filled in when the topic
 * loaded.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.ui.callback.MultiCallback;
import com.zalvodex.frame.ui.dialog.ReportDialog;
import com.zalvodex.frame.ui.dialog.ShareDialog;

class ForumOptionsListener implements MultiCallback
{
    final ForumDetailActivity activity;

    ForumOptionsListener( ForumDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFirst() {
        activity.commentInput.setHint("回复楼主：");
        activity.commentInput.requestFocus();//获取焦点 光标出现
        activity.toggleKeyboard();

    }

    @Override
    public void onSecond() {
        // finish follows deleteTopic directly, with no check of its outcome here.
        activity.deleteTopic();
        activity.finish();
    }

    @Override
    public void onThird() {
        ReportDialog report = new ReportDialog( activity, activity.topicId, Const.ForumType.BAR );
        report.show();
    }

    @Override
    public void onFourth() {
        ShareDialog share = new ShareDialog( activity, activity.shareTitle, activity.shareContent,
                activity.shareUrl, activity.shareType, activity.shareImageUrl,
                activity.shareMode, activity.topicId );
        share.show();
    }
}
