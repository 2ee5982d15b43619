/*
 * Callback given the picked view together with its ForumSelectDialog.
 */
package com.zalvodex.frame.ui.dialog;

import android.view.View;

public interface OnForumSelectListener {
    void onForumSelected(View view, ForumSelectDialog forumSelectDialog);
}
