/*
 * Selection callback for the forum select dialog: it calls the activity's deleteFloor and then
 * dismisses the dialog, whichever view was chosen.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.OnForumSelectListener;

class ForumSelectRefreshListener implements OnForumSelectListener
{
    final ForumDetailActivity activity;

    ForumSelectRefreshListener(ForumDetailActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onForumSelected(View view, ForumSelectDialog selectDialog)
    {
        activity.deleteFloor();
        selectDialog.dismiss();
    }

}
