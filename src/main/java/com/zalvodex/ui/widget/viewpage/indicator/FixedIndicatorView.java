/*
 * Holds one child view per adapter tab, all sharing the width equally, and draws the Indicator's
 * view by hand in dispatchDraw. TabLinkController drives it through setAdapter, setCurrentItem and
 * onPageScrolled. FragmentTabAdapter calls updateTabs back through the link that setAdapter
 * stores. The bar's left edge is interpolated between the tab at scrollPosition and the next one
 * by scrollOffset.
 */
package com.zalvodex.ui.widget.viewpage.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvodex.ui.widget.viewpage.indicator.style.Indicator;
import com.zalvodex.ui.widget.viewpage.indicator.style.IndicatorPosition;

/**
 * A row of equal-width tabs with a scroll bar under (or over) the selected one that follows the
 * page scroll.
 */
public class FixedIndicatorView extends LinearLayout {

	private Indicator scrollBar;
	private FragmentTabAdapter adapter;
	private View.OnClickListener tabClickListener;
	private int currentItem;
	private int scrollPosition;
	private float scrollOffset;

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setScrollBar(Indicator scrollBar) {
		this.scrollBar = scrollBar;
		invalidate();
	}

	void setAdapter(FragmentTabAdapter adapter, View.OnClickListener tabClickListener) {
		this.adapter = adapter;
		this.tabClickListener = tabClickListener;
		// Back-link so the adapter's notifyDataSetChanged can rebuild these tabs.
		adapter.indicatorView = this;
		updateTabs();
	}

	/**
	 * Asks the adapter for every tab view again, reusing the ones it returns unchanged.
	 */
	void updateTabs() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			View tab = adapter.getViewForTab(i, old, this);
			// Only a view the adapter did not return as-is replaces the child at i and gets the
			// click listener. Every tab, new or reused, has its selected state set.
			if (tab != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(tab, i, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				tab.setOnClickListener(tabClickListener);
			}
			tab.setSelected(i == currentItem);
		}
		// Children beyond the new count are dropped when the tab count shrinks.
		if (getChildCount() > count) {
			removeViews(count, getChildCount() - count);
		}
	}

	int getCurrentItem() {
		return currentItem;
	}

	void setCurrentItem(int item) {
		currentItem = item;
		// The scroll position is reset too, so the bar jumps to the selected tab until the next
		// onPageScrolled.
		scrollPosition = item;
		scrollOffset = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == item);
		}
		invalidate();
	}

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		scrollPosition = position;
		scrollOffset = positionOffset;
		if (scrollBar != null) {
			scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// A background bar is drawn before the tabs so they paint over it; any other gravity draws
		// it on top.
		boolean background = scrollBar != null && scrollBar.getGravity() == IndicatorPosition.CENTENT_BACKGROUND;
		if (background) {
			drawScrollBar(canvas);
		}
		super.dispatchDraw(canvas);
		if (!background) {
			drawScrollBar(canvas);
		}
	}

	private void drawScrollBar(Canvas canvas) {
		View tab = getChildAt(scrollPosition);
		// Nothing is drawn without an indicator, or when scrollPosition has no tab.
		if (scrollBar == null || tab == null) {
			return;
		}
		float tabLeft = tab.getLeft();
		View next = getChildAt(scrollPosition + 1);
		if (next != null) {
			// With tabs at left 0 and 120 and an offset of 0.25, the bar's tab edge sits at 30.
			tabLeft += (next.getLeft() - tab.getLeft()) * scrollOffset;
		}
		int barWidth = scrollBar.getWidth(tab.getWidth());
		int barHeight = scrollBar.getHeight(getHeight());
		View bar = scrollBar.getView();
		bar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
		// The bar is measured and laid out at the origin on each draw; the canvas translation
		// below places it.
		bar.layout(0, 0, barWidth, barHeight);
		float top;
		switch (scrollBar.getGravity()) {
		case TOP:
		case TOP_FLOAT:
			top = 0;
			break;
		case BOTTOM:
		case BOTTOM_FLOAT:
			top = getHeight() - barHeight;
			break;
		default:
			top = (getHeight() - barHeight) / 2f;
			break;
		}
		int save = canvas.save();
		// Centers the bar on the tab: a 120 px tab with a 60 px bar adds 30 px.
		canvas.translate(tabLeft + (tab.getWidth() - barWidth) / 2f, top);
		bar.draw(canvas);
		canvas.restoreToCount(save);
	}
}
