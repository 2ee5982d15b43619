/*
 * Draws a horizontal row of equal indicator views, one per page, and marks which one is selected.
 * setCount rebuilds the row using a drawable and a spacing read from XML attributes.
 * setSelectedPosition flips each view's selected state, and onMeasure forces every child to the
 * drawable's intrinsic size. setCount must run before setSelectedPosition, because it creates the
 * view array that the selection loop walks.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrovia.R;

/**
 * 左右滑动时的位置指示器
 */
public class SlidingIndicator extends LinearLayout {

	private Drawable indicatorDrawable;

	private View[] indicatorViews;

	private LayoutInflater inflater;

	/** 指示器左右两侧的间距 */
	private int indicatorSpacing;

	private int count;

	private int selectedIndex;

	public SlidingIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		indicatorDrawable = new ColorDrawable();
		indicatorSpacing = 0;

		// Index 0 supplies the indicator drawable and index 1 the side margin. When either is
		// absent, the plain ColorDrawable and a spacing of 0 set above are kept.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.indicator);
		Drawable d = a.getDrawable(0);
		if (d != null) {
			indicatorDrawable = d;
		}

		indicatorSpacing = (int) a.getDimension(1, indicatorSpacing);

		inflater = LayoutInflater.from(context);

		a.recycle();

		setOrientation(HORIZONTAL);
	}

	public synchronized void setSelectedPosition(int position) {
		selectedIndex = position;

		// Any position outside 0..count-1 leaves every indicator deselected. With count 3 and
		// position 1, views 2 and 0 are deselected and view 1 is selected.
		for (int i = count - 1; i >= 0; i--) {
			boolean selected = (selectedIndex == i);
			indicatorViews[i].setSelected(selected);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int count = getChildCount();
		int width = indicatorDrawable.getIntrinsicWidth();
		int height = indicatorDrawable.getIntrinsicHeight();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			// After super.onMeasure, each child is measured again at exactly the drawable's
			// intrinsic width and height, matching the size setCount put in its layout params.
			v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec
					.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}

	}

	public synchronized void setCount(int count) {
		this.count = count;

		this.removeAllViews();

		int width = indicatorDrawable.getIntrinsicWidth();
		int height = indicatorDrawable.getIntrinsicHeight();

		indicatorViews = new View[this.count];

		for (int i = 0; i < this.count; i++) {
			indicatorViews[i] = inflater.inflate(R.layout.img_gallery_indicator, null);
			// Each view gets its own drawable built from the shared constant state, so the
			// selected state of one view does not show on the others.
			indicatorViews[i].setBackgroundDrawable(indicatorDrawable.getConstantState().newDrawable());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.width = width;
			params.height = height;
			params.setMargins(indicatorSpacing, 0, indicatorSpacing, 0);
			params.gravity = Gravity.CENTER_VERTICAL;
			addView(indicatorViews[i], params);
		}
	}
}
