/*
 * Small action menu for a forum entry, with response, delete and cancel buttons. Each button goes
 * through onClick to the OnForumSelectListener given for it in the constructor, along with the
 * pressed view and the dialog itself. The dialog never dismisses itself, so each listener decides
 * whether to close it. A touch outside the window cancels it.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;

import com.lorrovia.R;

public class ForumSelectDialog extends Dialog implements View.OnClickListener {

    private Button responseButton;
    private Button deleteButton;
    private Button cancelButton;

    private OnForumSelectListener responseListener;
    private OnForumSelectListener deleteListener;
    private OnForumSelectListener cancelListener;

    public ForumSelectDialog(Context context, OnForumSelectListener response, OnForumSelectListener delete,
            OnForumSelectListener cancel) {
        super(context, R.style.CommonDialog);
        // Any of the three listeners may be null; the matching button then does nothing when
        // pressed.
        this.responseListener = response;
        this.deleteListener = delete;
        this.cancelListener = cancel;
        setCanceledOnTouchOutside(true);
        this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().y = 0;
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.getWindow().setAttributes(this.getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setContentView(R.layout.dialog_forum_select);
        responseButton = (Button) findViewById(R.id.btn_response);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        deleteButton = (Button) findViewById(R.id.btn_del);
        responseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    public void hideDeleteButton() {
        // GONE takes the button out of the layout, so the remaining buttons close the gap instead
        // of leaving a blank slot.
        deleteButton.setVisibility(View.GONE);
    }

    public void setResponseText(String text) {
        responseButton.setText(text);
    }

    public void setDeleteText(String text) {
        deleteButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_response:
                // Before the response listener runs, the window is marked not focusable, so it
                // stops taking key input focus. The flag stays set for the rest of this dialog's
                // life, including if it is shown again.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                if (responseListener != null) {
                    responseListener.onForumSelected(view, ForumSelectDialog.this);
                }
                break;

            case R.id.btn_del:
                if (deleteListener != null) {
                    deleteListener.onForumSelected(view, ForumSelectDialog.this);
                }
                break;

            case R.id.btn_cancle:
                if (cancelListener != null) {
                    cancelListener.onForumSelected(view, ForumSelectDialog.this);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing is added here, because the constructor already builds the content view.
        super.onCreate(savedInstanceState);
    }
}
