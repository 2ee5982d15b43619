/*
 * A horizontal scroll view whose overscroll distance along x is fixed at 50 dp, turned into pixels
 * at construction, in place of whatever the framework passes; the vertical limit goes through
 * unchanged.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class FlexibleScrollView extends HorizontalScrollView {
	
	private static final int BASE_OVER_SCROLL = 50;

	/**
	 * Static, so every instance shares it and the last one constructed sets it for all.
	 */
	private static int maxOverScroll = BASE_OVER_SCROLL;

	private Context context;
	
	public FlexibleScrollView(Context context) {
		super(context);
		
		this.context = context;
		
		initOverScroll();
	}

	public FlexibleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		initOverScroll();
	}
	
	public FlexibleScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		
		initOverScroll();
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {
		
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScroll, maxOverScrollY, isTouchEvent);
	}
	
	private void initOverScroll(){
		
		float density = context.getResources().getDisplayMetrics().density;
		// A density of 2.0 gives 100 px; the cast drops any fraction.
		maxOverScroll = (int)(BASE_OVER_SCROLL*density);
	}
	
}
