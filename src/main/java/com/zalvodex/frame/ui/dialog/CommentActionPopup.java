/*
 * A drop-down popup with reply, share, report and delete actions for a comment. The constructor
 * inflates the layout, sizes the window and routes the four buttons to this class's click handler.
 * showAt opens the popup under an anchor view or closes it if already shown. Each button calls one
 * MultiCallback method and then dismisses: reply calls onFirst, delete onSecond, report onThird
 * and share onFourth. setDeleteVisible shows or hides delete together with its divider line.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalvodex.frame.ui.callback.MultiCallback;
import com.zalvodex.frame.util.AppUtils;
import com.lorrovia.R;

public class CommentActionPopup extends PopupWindow implements View.OnClickListener {
    private MultiCallback actionListener;
    private Context context;
    private View contentView;
    private Button deleteButton;
    private View divider;
    private Button reportButton;
    private Button responseButton;
    private Button shareButton;

    public CommentActionPopup(Activity activity) {
        context = activity;
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_popup_dialog, null);
        activity.getWindowManager().getDefaultDisplay().getHeight();
        activity.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(contentView);
        setWidth(AppUtils.dipToPx(110.0f, activity));
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the inflated content
        // while the width is fixed at 110dp.
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A transparent ColorDrawable (color 0) gives the window a background, which PopupWindow
        // needs on some platform levels before outside touches and back presses dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        responseButton = (Button) contentView.findViewById(R.id.btn_response);
        shareButton = (Button) contentView.findViewById(R.id.btn_share);
        reportButton = (Button) contentView.findViewById(R.id.btn_report);
        deleteButton = (Button) contentView.findViewById(R.id.btn_del);
        divider = contentView.findViewById(R.id.line);
        shareButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        responseButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        setFocusable(true);
    }

    public void showAt(View view) {
        if (!isShowing()) {
            // The offsets place the popup 65dp left of and 10dp below the anchor's bottom-left
            // corner. A second call while the popup is showing closes it instead.
            showAsDropDown(view, AppUtils.dipToPx(65.0f, context) * -1, AppUtils.dipToPx(10.0f, context));
        } else {
            dismiss();
        }
    }

    public void setActionListener(MultiCallback multiCallback) {
        actionListener = multiCallback;
    }

    public void setDeleteVisible(boolean z) {
        int i;
        Button button = deleteButton;
        // 0 is View.VISIBLE and 8 is View.GONE. The divider receives the same value, so it never
        // shows without the delete button.
        if (z) {
            i = 0;
        } else {
            i = 8;
        }
        button.setVisibility(i);
        View view = divider;
        if (!z) {
            i = 8;
        } else {
            i = 0;
        }
        view.setVisibility(i);
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses even when no listener is set, so any of the four buttons closes
        // the popup.
        switch (view.getId()) {
            case R.id.btn_response: {
                if (actionListener != null) {
                    actionListener.onFirst();
                }
                dismiss();
            }
            break;
            case R.id.btn_share: {
                if (actionListener != null) {
                    actionListener.onFourth();
                }
                dismiss();
            }
            break;
            case R.id.btn_report: {
                if (actionListener != null) {
                    actionListener.onThird();
                }
                dismiss();
            }
            break;
            case R.id.btn_del: {
                if (actionListener != null) {
                    actionListener.onSecond();
                }
                dismiss();
            }
            break;
            default:
                break;
        }
    }
}
