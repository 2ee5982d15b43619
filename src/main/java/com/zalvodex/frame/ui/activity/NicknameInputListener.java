/*
 * Text callback that forwards the entered text to the activity's postUserField as the nickname
 * field, with no trimming or empty check here.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.cell.StringCallback;

class NicknameInputListener implements StringCallback
{
    final ForumDetailActivity activity;

    NicknameInputListener( ForumDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onText( String text ) {
        activity.postUserField( "nickname", text );
    }

}
