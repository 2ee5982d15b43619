/*
 * A vertical scroll view whose overscroll distance along y is fixed at 50 dp, turned into pixels
 * at construction, in place of the value the framework passes; the horizontal limit is left as
 * given.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FlexibleVerScrollView extends ScrollView {
	
	private static final int BASE_OVER_SCROLL = 50;

	/**
	 * Static and shared by every instance, so the most recently constructed view's screen density
	 * sets the limit for all of them.
	 */
	private static int maxOverScroll = BASE_OVER_SCROLL;

	private Context context;
	
	public FlexibleVerScrollView(Context context) {
		super(context);
		
		this.context = context;
		
		initOverScroll();
	}

	public FlexibleVerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		initOverScroll();
	}
	
	public FlexibleVerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		
		initOverScroll();
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {
		
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScroll, isTouchEvent);
	}
	
	private void initOverScroll(){
		
		float density = context.getResources().getDisplayMetrics().density;
		// A density of 1.5 gives 75 px; any fractional part is dropped by the cast.
		maxOverScroll = (int)(BASE_OVER_SCROLL*density);
	}
	
}
