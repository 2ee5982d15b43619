/*
 * Keeps GuideActivity's currentPage and page indicator in step with the page the ViewPager
 * selects; scroll and scroll-state callbacks do nothing.
 */
package com.zalvodex.frame.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the page indicator along with the guide pages.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * The guide screen whose currentPage and indicator fields are written directly.
	 */
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		activity.indicator.setSelectedPosition(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
