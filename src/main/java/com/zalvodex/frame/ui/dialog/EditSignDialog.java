/*
 * Full-screen dialog for editing one line of text. The constructor sizes the window, inflates the
 * layout, finds the views and wires the back and save buttons to onClick. Callers set the hint,
 * text, title, length cap and callback through the setters before showing it. Save dismisses the
 * dialog and hands the current text, which may be empty, to the StringCallback if one is set; back
 * only dismisses.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.frame.ui.cell.StringCallback;
import com.zalvodex.frame.util.StringUtil;
import com.lorrovia.R;

public class EditSignDialog extends Dialog implements View.OnClickListener {

    private ImageView backButton;
    public StringCallback signCallback;
    private TextView saveButton;
    private RelativeLayout titleLayout;
    private RelativeLayout mainView;
    private TextView titleView;
    private EditText signEditText;

    public EditSignDialog(Context context) {
        super(context, R.style.IphoneDialog);
        setCanceledOnTouchOutside(true);
        // The window attributes are edited in place and then passed back through setAttributes,
        // because the new width, height and gravity only take effect through that call.
        this.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        this.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
        this.getWindow().getAttributes().y = 0;
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.getWindow().setAttributes(this.getWindow().getAttributes());
        // An owner Activity is set only when the context is an Activity; any other context leaves
        // the dialog without one.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setContentView(R.layout.dialog_edit_sign);
        // initViews has to run before the listeners are attached, because it is what assigns
        // saveButton and backButton.
        initViews();
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        mainView = (RelativeLayout) findViewById(R.id.ll_mainview);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        saveButton = (TextView) findViewById(R.id.tv_save);
        titleView = (TextView) findViewById(R.id.tv_title);
        signEditText = (EditText) findViewById(R.id.et_sign);
    }

    public void setMaxLength(int length) {
        // Replaces any existing input filters with a single length cap. For example,
        // setMaxLength(30) stops the field from accepting more than 30 characters.
        signEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setSignCallback(StringCallback signCallback) {
        this.signCallback = signCallback;
    }

    public void setHintText(String hintText) {

        // Null or blank values are ignored, so the hint from the layout stays in place.
        if (!StringUtil.isBlank(hintText)) {
            signEditText.setHint(hintText);
        }
    }

    public void setInputText(String inputText) {

        // A blank value leaves the field's current text unchanged rather than clearing it.
        if (!StringUtil.isBlank(inputText)) {
            signEditText.setText(inputText);
        }
    }

    public void setTitleText(String titleText) {

        // As with the other setters, a blank title keeps whatever text the layout gave the title
        // view.
        if (!StringUtil.isBlank(titleText)) {
            titleView.setText(titleText);
        }

    }

    /**
     * 事件监听
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;

            case R.id.tv_save:
                // The dialog is dismissed before the text is read. The EditText still holds its
                // content, so the callback receives the typed value.
                dismiss();
                String sign = signEditText.getText().toString();
                if (signCallback != null) {
                    signCallback.onText(sign);
                }
                break;
            case R.id.iv_del_cellphone:
                signEditText.setText("");
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
