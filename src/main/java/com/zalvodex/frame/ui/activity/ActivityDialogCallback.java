/*
 * Reacts to the two outcomes of an ActionPair by opening a dialog on the activity. Each outcome
 * first runs the superclass handling, and a dialog is shown only while the app is in the
 * foreground.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.event.ActionPair;
import com.zalvodex.frame.ui.dialog.AnalyzeResultDialog;
import com.zalvodex.frame.ui.dialog.ShortShitDialog;

class ActivityDialogCallback extends ActionPair {

    ActivityDialogCallback(BaseActivity activity) {
        this.activity = activity;
    }

    final BaseActivity activity;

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
        if (activity.isAppInForeground()) {
            ShortShitDialog dialog = new ShortShitDialog(activity);
            // The stop listener is given this callback as its context.
            dialog.setListener(new StopFloatCallback(this));
            dialog.show();
        }
    }
}
