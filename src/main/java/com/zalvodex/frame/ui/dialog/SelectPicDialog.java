/*
 * A centered three-button dialog: camera, album or cancel. Camera and album do not dismiss; they
 * pass the clicked view and this dialog to the callback given for that button, which decides when
 * to close. Cancel dismisses directly. Either callback may be null, and then its button does
 * nothing.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.lorrovia.R;

/**
 * Choice between taking a photo and picking from the album. Each choice hands the clicked view and
 * this dialog to its callback, which dismisses the dialog itself.
 */
public class SelectPicDialog extends Dialog implements View.OnClickListener {

    private Button cameraButton;
    private Button albumButton;
    private Button cancelButton;

    /**
     * Either callback may be null. A click on the matching button is then ignored and the dialog
     * stays open.
     */
    private SelectPicCallback cameraCallback;
    private SelectPicCallback albumCallback;

    public SelectPicDialog(Context context, SelectPicCallback camera, SelectPicCallback album) {
        super(context, R.style.CommonDialog);
        this.cameraCallback = camera;
        this.albumCallback = album;
        setCanceledOnTouchOutside(true);
        this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().y = 0;
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // The width, height and y are edited on the attributes object in place, and this call
        // applies them to the window.
        this.getWindow().setAttributes(this.getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setContentView(R.layout.dialog_select_pic);
        cameraButton = (Button) findViewById(R.id.btn_camera);
        albumButton = (Button) findViewById(R.id.btn_album);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_camera:
                if (cameraCallback != null) {
                    // No dismiss follows here. The dialog stays showing until the callback closes
                    // it or the user touches outside.
                    cameraCallback.onSelect(view, this);
                }
                break;

            case R.id.btn_album:
                if (albumCallback != null) {
                    albumCallback.onSelect(view, this);
                }
                break;

            // The id is spelled btn_cancle in the layout lookup above, and this case must match
            // it.
            case R.id.btn_cancle:
                dismiss();
                break;

            default:
                break;
        }
    }
}
