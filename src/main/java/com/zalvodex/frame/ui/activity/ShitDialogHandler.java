/*
 * Two-event observer that shows a dialog for each event, but only while the app is in the
 * foreground; otherwise the event passes with no dialog and nothing is queued. The first event
 * opens AnalyzeResultDialog. The second opens ShortShitDialog, whose confirm action is a
 * StopShitCallback holding this handler.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.event.ActionPair;
import com.zalvodex.frame.ui.dialog.AnalyzeResultDialog;
import com.zalvodex.frame.ui.dialog.ShortShitDialog;

class ShitDialogHandler extends ActionPair {
    final BaseFragmentActivity activity;

    ShitDialogHandler(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirst() {
        super.onFirst();
        if (activity.isAppInForeground()) {
            AnalyzeResultDialog dialog = new AnalyzeResultDialog(activity);
            dialog.show();
        }
    }

    @Override
    public void onSecond() {
        super.onSecond();
        if(activity.isAppInForeground()) {
            ShortShitDialog dialog = new ShortShitDialog(activity);
            dialog.setListener(new StopShitCallback(this));
            dialog.show();
        }
    }
}
