/*
 * Modal notice that neither the back key nor an outside touch can cancel, so the ensure button is
 * the only way to close it. Pressing that button runs the ConfirmCallback first, if one is set,
 * and then dismisses the dialog. The callback therefore runs while the dialog is still showing.
 */
package com.zalvodex.frame.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.zalvodex.callback.ConfirmCallback;
import com.lorrovia.R;

public class ForceLogoutDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button ensureButton;
    private TextView titleView;
    private TextView contentView;
    public ConfirmCallback logoutListener;

    public ForceLogoutDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
        // With both cancel flags off, closing goes only through onClick.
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
        setContentView(R.layout.dialog_be_logout);
        initViews();
        // This looks up the same view that initViews already assigned, so ensureButton refers to
        // one button either way.
        ensureButton = (Button) findViewById(R.id.dialog_btn_ensure);
        ensureButton.setOnClickListener(this);
    }

    /**
     * 初始化UI
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        ensureButton = (Button) findViewById(R.id.dialog_btn_ensure);
    }

    /**
     * 设置回调
     * @param listener 回调
     */
    public void setLogoutListener(ConfirmCallback listener) {
        this.logoutListener = listener;
    }

    @Override
    @TargetApi(9)
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_btn_ensure:

                // With no listener set, pressing the button only closes the dialog.
                if (logoutListener != null) {
                    logoutListener.onConfirm();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

}
