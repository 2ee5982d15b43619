/*
 * Non-cancellable progress dialog with one message line, so the caller has to dismiss it.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvodex.frame.app.AppBootstrap;
import com.lorrovia.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        // The layout is inflated from the application object instead of the dialog's context, so
        // its attributes resolve against the application's theme.
        View dialogView = LayoutInflater.from(AppBootstrap.application)
                .inflate(R.layout.dialog_progress_layout, null);
        messageView = (TextView) dialogView.findViewById(R.id.tv_text);
        setContentView(dialogView);
        setCancelable(false);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }
}
