/*
 * Non-cancellable dialog that shows update notes and an install button. Install starts
 * UpdateService with the URL stored through setUpdateUrl. onClick never dismisses the dialog, so
 * it stays on screen while the service runs, and no other control closes it.
 */
package com.zalvodex.frame.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.zalvodex.frame.service.UpdateService;
import com.lorrovia.R;

/**
 * 强制更新
 */
public class ForceUpdateDialog extends Dialog implements View.OnClickListener {

    private String updateUrl;
    private Context context;
    private Button installButton;
    private TextView contentView;

    public ForceUpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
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
        setContentView(R.layout.dialog_force_update);
        installButton = (Button) findViewById(R.id.dialog_btn_install);
        contentView = (TextView) findViewById(R.id.dialog_updatecontent);
        installButton.setOnClickListener(this);
    }

    public void setUpdateContent(String updateContent) {
        // The notes are parsed as HTML, so markup in the text renders as formatting instead of
        // showing literally.
        contentView.setText(Html.fromHtml(updateContent));
    }

    public void setUpdateUrl(String updateUrl) {
        // The URL is only stored here and is read when install is pressed, so it must be set
        // before the user can tap the button.
        this.updateUrl = updateUrl;
    }

    @Override
    @TargetApi(9)
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_btn_install:

                // The service gets the app-name resource id, the stored URL and a fixed version
                // string as extras. Every press sends another start request, because the dialog
                // stays open.
                Intent intent = new Intent(context, UpdateService.class);
                intent.putExtra("titleId", R.string.app_name);
                intent.putExtra("updateurl", updateUrl);
                intent.putExtra("newversion", "aaaaaa");
                context.startService(intent);

                break;

            default:
                break;
        }
    }

}
