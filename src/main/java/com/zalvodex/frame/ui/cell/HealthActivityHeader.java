/*
 * Lists stuck health entries as a header: showItems appends one StickHealthItemView per HealthItem
 * to the inflated container, and clearItems removes them all.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.ui.widget.StickHealthItemView;
import com.lorrovia.R;

import java.util.List;

@SuppressLint("NewApi")
public class HealthActivityHeader extends LinearLayout implements View.OnClickListener {
	private final String tag = "HealthActivityHeader";
	private ImageView iconView;
	private LinearLayout container;

	public HealthActivityHeader(Context context) {
		super(context);

	}

	public HealthActivityHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public HealthActivityHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	
	public void clearItems(){
		container.removeAllViews();
	}
	
	public void showItems(List items){
		// There is no guard here: items must be non-null and every element must be a HealthItem;
		// an empty list adds nothing.
		int size = items.size();
		// Rows are appended to what is already there, so call clearItems first to avoid
		// duplicates.
		for(int i=0;i<size;i++){
			StickHealthItemView stickHealthItemView =new StickHealthItemView(getContext(), null);
			stickHealthItemView.setData((HealthItem)items.get(i));
			container.addView(stickHealthItemView);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.iv_forum_icon);
		// Must run before clearItems or showItems.
		container =(LinearLayout)findViewById(R.id.ly_container);
		

	}
}
