/*
 * Shows a full-width, bottom-anchored dialog with one cyclic wheel of whole-number weights and
 * reports the chosen value through OnTypeSelectListener. The constructor inflates the layout,
 * fills the wheel and preselects a default; setWeight can move the selection, and the complete
 * button turns the index back into a weight before dismissing.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.ui.widget.StringWheelAdapter;
import com.zalvodex.ui.widget.WheelView;
import com.lorrovia.R;

public class ChoseWeightDialog extends Dialog implements View.OnClickListener {
	private LinearLayout modifyIconLayout;
	private TextView cancelView;
	private TextView completeView;
	private TextView titleView;
    private WheelView weightWheel;
    private final String tag = "ChoseWeightDialog";
    /**
     * The wheel holds maxWeight - minWeight entries, so with 150 and 1 it shows 1 through 149; 150
     * itself is not offered.
     */
    private int maxWeight = 150;
    private int minWeight = 1;
    private OnTypeSelectListener listener;

	public ChoseWeightDialog(Context context, OnTypeSelectListener onTypeSelectListener) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) setOwnerActivity((Activity)context);
		listener = onTypeSelectListener;
        setContentView(R.layout.dialog_chose_weight);
		initViews();
		// Entry i holds i + minWeight, so a weight maps to index weight - minWeight.
		final String weights[] = new String[maxWeight-minWeight]; 
		for (int i = 0; i < weights.length; i++) {
			weights[i] = String.valueOf(i+minWeight);
		}
		weightWheel.setAdapter(new StringWheelAdapter(weights));
		// With minWeight 1, index 59 preselects 60.
		weightWheel.setCurrentItem(59);
		weightWheel.setCyclic(true);
		weightWheel.setInterpolator(new AnticipateOvershootInterpolator());
		cancelView.setOnClickListener(this);
		completeView.setOnClickListener(this);
	}
	
	public void initViews(){
        modifyIconLayout = (LinearLayout)findViewById(R.id.layoutModifyIcon);
		cancelView = (TextView)findViewById(R.id.tv_cancel);
		completeView = (TextView)findViewById(R.id.tv_complete);
		titleView = (TextView)findViewById(R.id.tv_title);
		weightWheel = (WheelView)findViewById(R.id.weightwheel);
	}
	
	/**
	 * Null or 0 leaves the selection unchanged; otherwise a weight of 75 selects index 74.
	 */
	public void setWeight(Integer weight){
        if(weight != null && weight != 0){
        	weightWheel.setCurrentItem(weight - minWeight);
	    }
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_complete:
			// Adds minWeight back to the index; the listener is called without a null check, so
			// the constructor needs a non-null one.
			listener.onTypeSelected(weightWheel.getCurrentItem()+minWeight);
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setOnDismissListener(
			DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}

}
