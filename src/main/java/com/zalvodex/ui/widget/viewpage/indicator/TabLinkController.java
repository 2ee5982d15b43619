/*
 * Keeps the two views in step in both directions. Tab clicks set the pager's item, and the pager's
 * callbacks move the indicator's bar and selection and then tell the optional listener.
 */
package com.zalvodex.ui.widget.viewpage.indicator;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Links a FixedIndicatorView to a ViewPager: a tab tap turns the page, paging moves the bar and
 * the selected tab.
 */
public class TabLinkController implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private final FixedIndicatorView indicatorView;
	private final ViewPager viewPager;
	private TabPageChangeListener2 pageChangeListener;

	public TabLinkController(FixedIndicatorView indicatorView, ViewPager viewPager) {
		this.indicatorView = indicatorView;
		this.viewPager = viewPager;
		// Registered at construction, replacing any page change listener set before on this pager.
		viewPager.setOnPageChangeListener(this);
	}

	public void setAdapter(FragmentTabAdapter adapter) {
		viewPager.setAdapter(adapter);
		indicatorView.setAdapter(adapter, this);
		// The indicator starts on whatever page the pager shows after taking the adapter.
		indicatorView.setCurrentItem(viewPager.getCurrentItem());
	}

	public void setOnIndicatorPageChangeListener(TabPageChangeListener2 listener) {
		pageChangeListener = listener;
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		viewPager.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void onClick(View tab) {
		// A tab's position is its child index, which is used as the page index.
		viewPager.setCurrentItem(indicatorView.indexOfChild(tab));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Read before setCurrentItem overwrites it, so the listener gets the previous page.
		int preItem = indicatorView.getCurrentItem();
		indicatorView.setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onIndicatorPageChange(preItem, position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
