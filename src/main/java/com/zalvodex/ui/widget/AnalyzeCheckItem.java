/*
 * A selectable tile: it inflates a layout holding an image and a check mark into itself, and the
 * overridden setSelected darkens the image with a half-transparent black color filter and shows
 * the mark, or clears the filter and removes the mark.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrovia.R;

public class AnalyzeCheckItem extends RelativeLayout{

	private ImageView image;
	private ImageView checkedMark;
	
	public AnalyzeCheckItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context){
		
		inflate(context, R.layout.cell_analyze_check, this);
		
		image = (ImageView)findViewById(R.id.image);
		checkedMark = (ImageView)findViewById(R.id.checked_mark);
	}

	public void setImageBackground(int res){
		
		image.setImageResource(res);
	}
	
	@Override
	public void setSelected(boolean selected) {
		
		if(selected){
			image.setColorFilter(Color.parseColor("#7f000000"));
			checkedMark.setVisibility(View.VISIBLE);
		}else{
			// A fully transparent filter leaves the image as drawn, and GONE takes the mark out of
			// layout.
			image.setColorFilter(Color.parseColor("#00000000"));
			checkedMark.setVisibility(View.GONE);
		}
	}
}
