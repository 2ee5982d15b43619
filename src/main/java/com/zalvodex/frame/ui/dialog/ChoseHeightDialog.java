/*
 * Shows a bottom-anchored, full-width wheel of height strings and reports the chosen number to the
 * listener. Wheel index i always stands for i + minHeight. The constructor builds the labels with
 * that offset, setHeight subtracts it, and the complete button adds it back. Cancel and a touch
 * outside only close the dialog. Complete calls the listener first and then dismisses.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.zalvodex.ui.widget.StringWheelAdapter;
import com.zalvodex.ui.widget.WheelView;
import com.lorrovia.R;

/**
 * Wheel picker for a height in cm, passing the chosen integer to the listener.
 */
public class ChoseHeightDialog extends Dialog implements View.OnClickListener {
	private TextView cancelView;
	private TextView completeView;
	private WheelView heightWheel;
	/**
	 * Field initializers run before the constructor body, so both bounds are set when the label
	 * array is sized. Both bounds are inclusive: 250 - 50 + 1 = 201 entries.
	 */
	private int maxHeight = 250;
	private int minHeight = 50;
	private OnCategorySelectListener listener;

	public ChoseHeightDialog(Context context, OnCategorySelectListener onCategorySelectListener) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(true);
		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.BOTTOM);
		// The width, height and y were changed on the attributes object in place, and
		// setAttributes applies them to the window.
		getWindow().setAttributes(getWindow().getAttributes());
		if (context instanceof Activity) setOwnerActivity((Activity)context);
		listener = onCategorySelectListener;
		setContentView(R.layout.dialog_chose_height);
		cancelView = (TextView)findViewById(R.id.tv_cancel);
		completeView = (TextView)findViewById(R.id.tv_complete);
		heightWheel = (WheelView)findViewById(R.id.heightwheel);
		// For example, index 0 holds "50", index 120 holds "170" and index 200 holds "250".
		final String heights[] = new String[maxHeight-minHeight+1];
		for (int i = 0; i < heights.length; i++) {
			heights[i] = String.valueOf(i+minHeight);
		}
		heightWheel.setAdapter(new StringWheelAdapter(heights));
		// Index 120 shows 170 cm.
		heightWheel.setCurrentItem(120);
		heightWheel.setCyclic(true);
		heightWheel.setInterpolator(new AnticipateOvershootInterpolator());
		cancelView.setOnClickListener(this);
		completeView.setOnClickListener(this);
	}

	/**
	 * A null height or one outside the wheel is ignored.
	 */
	public void setHeight(Integer height){
		// For example, 175 selects index 125, while 49 or 251 leaves the wheel where it is.
		if(height != null && height >= minHeight && height <= maxHeight){
			heightWheel.setCurrentItem(height - minHeight);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_complete:
			// Turns the index back into cm, so index 120 reports 170.
			listener.onCategorySelected(heightWheel.getCurrentItem()+minHeight);
			dismiss();
			break;
		}
	}
}
