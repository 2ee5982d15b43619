/*
 * Selection callback for the forum select dialog that prepares a reply: it puts the target name
 * captured at construction into the input hint, closes the dialog, then focuses the input and
 * toggles the keyboard.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.OnForumSelectListener;

class ForumReplyDialogListener implements OnForumSelectListener
{
    final ForumDetailActivity activity;
    private final String replyTarget;
    ForumReplyDialogListener( ForumDetailActivity activity, String replyTarget)
    {
        this.activity = activity;
        this.replyTarget = replyTarget;
    }
    @Override
    public void onForumSelected(View view, ForumSelectDialog selectDialog)
    {
        activity.commentInput.setHint("回复" + replyTarget + " :");
        selectDialog.dismiss();
        activity.commentInput.requestFocus();// 获取焦点 光标出现
        activity.toggleKeyboard();
    }
}
