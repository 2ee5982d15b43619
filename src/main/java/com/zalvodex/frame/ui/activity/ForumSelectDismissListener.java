/*
 * Selection callback for the forum select dialog whose only effect is to dismiss that dialog; the
 * stored activity reference is never read.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.OnForumSelectListener;

class ForumSelectDismissListener implements OnForumSelectListener
{
    final ForumDetailActivity activity;

    ForumSelectDismissListener( ForumDetailActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onForumSelected(View view, ForumSelectDialog selectDialog)
    {
        selectDialog.dismiss();
    }
}
