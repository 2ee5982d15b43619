/*
 * Shows a full-screen dialog for editing one line of text and hands the result to a
 * StringCallback. The constructor inflates the layout, wires the clear, save and back controls,
 * then focuses the edit field and toggles the soft keyboard. Save and back both hide the keyboard
 * and dismiss, but only save passes the text on, and only when a listener has been set.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.frame.ui.cell.StringCallback;
import com.zalvodex.frame.util.StringUtil;
import com.lorrovia.R;

public class EditNickNamDialog extends Dialog implements View.OnClickListener {
	private RelativeLayout mainLayout;
	private RelativeLayout titleLayout;
	private ImageView backView;
	private ImageView clearView;
	private TextView saveView;
	private TextView titleView;
	private EditText nicknameEdit;
	public StringCallback listener;
	private Context context;
	
	public EditNickNamDialog(Context context) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) setOwnerActivity((Activity)context);
        setContentView(R.layout.dialog_edit_nickname);
		initViews();
		clearView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		backView.setOnClickListener(this);
		// Must be assigned before showKeyboard runs, since that method reads this field to get the
		// input method service.
		this.context = context;
		nicknameEdit.requestFocus();
		showKeyboard();
	}
    
    private void hideKeyboard() {
    	// Skips hiding when nothing in the dialog has focus, because the window token comes from
    	// the focused view.
    	if(getCurrentFocus() != null){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(EditNickNamDialog.this.getCurrentFocus()
                .getWindowToken(), 0);
    	}
    }
    
    public void initViews(){
    	mainLayout = (RelativeLayout)findViewById(R.id.ll_mainview);
		titleLayout = (RelativeLayout)findViewById(R.id.rl_title);
		backView = (ImageView)findViewById(R.id.iv_back);
	    saveView = (TextView)findViewById(R.id.tv_save);
	    titleView = (TextView)findViewById(R.id.tv_title);
	    nicknameEdit = (EditText)findViewById(R.id.et_nickname);
	    clearView = (ImageView)findViewById(R.id.iv_del_cellphone);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void setListener(StringCallback listener){
		this.listener = listener;
	}
	
	/**
	 * A blank name leaves whatever text the field already holds.
	 */
	public void setNickname(String nickname){
		if(!StringUtil.isBlank(nickname)){
			nicknameEdit.setText(nickname);
		}
	}
	
    /**
     * 打开软键盘
     */
    public void showKeyboard() {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than only opening it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * A blank title keeps the layout's own title.
     */
    public void setTitleText(String title){
    	if(!StringUtil.isBlank(title)){
    		titleView.setText(title);
    	}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_del_cellphone:
			// Only empties the field; the dialog stays open.
			nicknameEdit.setText("");
			break;
		case R.id.iv_back:
			hideKeyboard();
			this.dismiss();
			break;
		case R.id.tv_save:
			hideKeyboard();
			this.dismiss();
			// The text is read after dismiss and passed on as typed, with no trimming or blank
			// check.
			String newNickName = nicknameEdit.getText().toString();
			if(listener != null){
				listener.onText(newNickName);
			}
			break;
		}
	}

}
