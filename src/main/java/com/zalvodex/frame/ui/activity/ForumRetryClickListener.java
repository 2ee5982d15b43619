/*
 * Retry click handler: puts the status view in its loading state, then calls loadTopic with the
 * activity's current topicId.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class ForumRetryClickListener implements View.OnClickListener
{
    final ForumDetailActivity activity;

    ForumRetryClickListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }
    @Override
    public void onClick( View view )
    {
        activity.statusController.showLoading();
        activity.loadTopic( activity.topicId);
    }
}
