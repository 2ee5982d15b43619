/*
 * A ViewPager that stops its parent from taking horizontal swipes while the user pages through its
 * items, yet hands the gesture back once a swipe runs past the first or last page. Page-change
 * callbacks go through one internal listener registered with the base class in each constructor,
 * which forwards to the listener the caller last set. A scrollable flag can turn off paging by
 * touch.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BBViewPager extends ViewPager {
	
	private boolean isDragging = false;
	private float lastTouchX;
	ViewPager.OnPageChangeListener pageChangeListener;
	String atSign = "@";
	private boolean interceptingEnabled = false;
	private boolean scrollable = true;
	
	public BBViewPager(Context context) {
		super(context);
		// The base setter is called directly because the overridden setOnPageChangeListener only
		// stores the caller's listener; the field initializer has already run by this point.
		super.setOnPageChangeListener(internalPageListener);
	}

	public BBViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(internalPageListener);
	}
	
	public boolean dispatchTouchEvent(MotionEvent event){
		
		if (getParent() == null) {
			return super.dispatchTouchEvent(event);
		} else if (getAdapter() == null || getAdapter().getCount() <= 0) {
			getParent().requestDisallowInterceptTouchEvent(false);
			return super.dispatchTouchEvent(event);
		}else {
			float pointX = event.getX();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				isDragging = true;
				lastTouchX = pointX;
				break;
				// cancel when reach the last item and keep swipe to left, and
				// return when reach the first item and keep swipe to right
			case MotionEvent.ACTION_MOVE:
				if (isDragging) {
					// The 5 px threshold is measured from the ACTION_DOWN point, not from the
					// previous move; on page 0 a finger going from x 100 to x 106 ends dragging
					// and frees the parent.
					if (pointX - lastTouchX > 5.0F
							&& getCurrentItem() == 0) {
						isDragging = false;
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					if (pointX - lastTouchX < -5.0F
							&& getCurrentItem() == getAdapter().getCount() - 1) {
						isDragging = false;
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			// Every event still reaches the base pager; the branches above only decide whether the
			// parent may intercept.
			return super.dispatchTouchEvent(event);
		}
	}
	
	ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(arg0);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(arg0, arg1, arg2);
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(arg0);
			}
		}
	};
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While scrollable is false the pager never intercepts; any Throwable from the base
		// interception is swallowed and reported as not intercepting.
		try {
			return scrollable && super.onInterceptTouchEvent(ev);
		} catch (Throwable t) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}
	
	public void setScrollable(boolean scrollable)
	{
		this.scrollable = scrollable;
	}
}
