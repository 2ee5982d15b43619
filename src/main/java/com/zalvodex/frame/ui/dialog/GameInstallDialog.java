/*
 * Non-cancellable prompt with cancel and update buttons. Cancel only dismisses. Update starts
 * UpdateService with a fixed download address and fixed extras, then runs the ConfirmListener if
 * one is set, and then dismisses.
 */
package com.zalvodex.frame.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.zalvodex.listener.ConfirmListener;
import com.zalvodex.frame.service.UpdateService;
import com.lorrovia.R;

public class GameInstallDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button cancelButton;
    private Button updateButton;
    private TextView contentView;
    public ConfirmListener installListener;

    public GameInstallDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
        // Both cancel flags are off, so the two buttons are the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().y = 0;
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.getWindow().setAttributes(this.getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setContentView(R.layout.dialog_quick_install);
        cancelButton = (Button) findViewById(R.id.dialog_btn_cancale);
        updateButton = (Button) findViewById(R.id.dialog_btn_update);
        contentView = (TextView) findViewById(R.id.dialog_updatecontent);
        cancelButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
    }

    public void setInstallListener(ConfirmListener listener) {
        this.installListener = listener;
    }

    /**
     * 事件响应
     */
    @Override
    @TargetApi(9)
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_btn_cancale:

                dismiss();
                break;

            case R.id.dialog_btn_update:

                // The service is started before the listener runs, so the listener is called only
                // after the download request has been sent. The extras are fixed here, and no
                // setter changes them.
                Intent intent = new Intent(context, UpdateService.class);
                intent.putExtra("titleId", R.string.app_name);
                intent.putExtra("updateurl", "http://attach.mofang.com/gamespeed.apk");
                intent.putExtra("newversion", "chorme");
                context.startService(intent);
                if (installListener != null) {
                    installListener.onConfirm();
                }
                // The dialog is dismissed last, after the listener, so the listener still sees it
                // showing.
                dismiss();
                break;

            default:
                break;

        }
    }
}
