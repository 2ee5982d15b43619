/*
 * Shows a full-screen dialog with two rows for choosing between two sex strings and reports the
 * chosen string through a StringCallback. Tapping a row shows that row's check icon, hides the
 * other and updates the sex field; setSex does the same for a value set from outside. Save passes
 * the current field to the listener when one is set, while back dismisses without reporting
 * anything.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.frame.ui.cell.StringCallback;
import com.lorrovia.R;

public class EditSexDialog extends Dialog implements View.OnClickListener {
	private RelativeLayout mainLayout;
	private RelativeLayout titleLayout;
	private RelativeLayout maleContent;
	private RelativeLayout femaleContent;
	private ImageView backView;
	private ImageView maleIcon;
	private ImageView femaleIcon;
	private TextView saveView;
	/**
	 * Defaults to the string paired with maleIcon, so saving without any tap reports that string.
	 */
	private String sex = "男";
	public StringCallback listener;
	
	public EditSexDialog(Context context) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) setOwnerActivity((Activity)context);
        setContentView(R.layout.dialog_edit_sex);
		initViews();
		saveView.setOnClickListener(this);
		backView.setOnClickListener(this);
		maleContent.setOnClickListener(this);
		femaleContent.setOnClickListener(this);
	}
    
    public void initViews(){
    	mainLayout = (RelativeLayout)findViewById(R.id.ll_mainview);
		titleLayout = (RelativeLayout)findViewById(R.id.rl_title);
		backView = (ImageView)findViewById(R.id.iv_back);
		femaleIcon = (ImageView)findViewById(R.id.iv_female);
	    maleIcon = (ImageView)findViewById(R.id.iv_male);
	    saveView = (TextView)findViewById(R.id.tv_save);
	    maleContent = (RelativeLayout)findViewById(R.id.male_content);
	    femaleContent = (RelativeLayout)findViewById(R.id.female_content);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void setListener(StringCallback listener){
		this.listener = listener;
	}
	
    /**
     * Any value other than the one paired with maleIcon is stored as the female string, so the
     * field always holds one of the two; a null argument throws when equals is called on it.
     */
    public void setSex(String sex){
    	this.sex = sex;
    	if(this.sex.equals("男")){
    		femaleIcon.setVisibility(View.GONE);
    		maleIcon.setVisibility(View.VISIBLE);
    		this.sex = "男";
    	}else{
    		femaleIcon.setVisibility(View.VISIBLE);
    		maleIcon.setVisibility(View.GONE);
    		this.sex = "女";
    	}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			this.dismiss();
			break;
		case R.id.tv_save:
			// Without a listener, save just dismisses.
			if(listener != null){
				listener.onText(sex);
			}
			this.dismiss();
			break;
		// Row taps mirror setSex: one icon is visible, the other is gone, and the field is updated
		// to match.
		case R.id.male_content:
			femaleIcon.setVisibility(View.GONE);
    		maleIcon.setVisibility(View.VISIBLE);
    		sex = "男";
			break;
		case R.id.female_content:
			femaleIcon.setVisibility(View.VISIBLE);
    		maleIcon.setVisibility(View.GONE);
    		sex = "女";
			break;
		}
	}

}
