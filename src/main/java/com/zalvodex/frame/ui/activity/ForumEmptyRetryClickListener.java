/*
 * Retry click handler: shows the loading state first, then calls loadTopic with the activity's
 * stored topicId to fetch the topic again.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class ForumEmptyRetryClickListener implements View.OnClickListener
{
    final ForumDetailActivity activity;

    ForumEmptyRetryClickListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }
    @Override
    public void onClick( View view )
    {
        activity.statusController.showLoading();
        activity.loadTopic( activity.topicId);
    }
}
