package com.zalvodex.frame.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Sizes the two images from the measured layout height, which is only known at pre-draw time.
 */
class SexLayoutSizer implements ViewTreeObserver.OnPreDrawListener {
	final SelectSexActivity activity;


	SexLayoutSizer(SelectSexActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		int height = this.activity.mainLayout.getMeasuredHeight();
		this.activity.mainLayout.getMeasuredWidth();
		// Worked example: a height of 1000 px gives a man image of 314 px high and 279 px wide,
		// and a woman image of 307 px high and 270 px wide.
		float manHeight = height * 0.314F;
		int manWidth = (int) (0.89F * manHeight);
		float womenHeight = height * 0.307F;
		int womenWidth = (int) (0.88F * womenHeight);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(manWidth, (int) manHeight);
		// Gravity 1 is Gravity.CENTER_HORIZONTAL.
		params.gravity = 1;
		this.activity.manImage.setLayoutParams(params);
		// separate params so the man image keeps its own size
		LinearLayout.LayoutParams womenParams = new LinearLayout.LayoutParams(womenWidth, (int) womenHeight);
		womenParams.gravity = 1;
		this.activity.womenImage.setLayoutParams(womenParams);
		// Sized once; new params request a layout, so staying registered would relayout forever.
		this.activity.mainLayout.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
