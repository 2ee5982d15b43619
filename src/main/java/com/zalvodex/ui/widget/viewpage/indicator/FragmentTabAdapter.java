/*
 * One subclass supplies both the pages, through getItem, and the tab views. notifyDataSetChanged
 * passes each change on to the linked FixedIndicatorView, so the tabs are rebuilt along with the
 * pages.
 */
package com.zalvodex.ui.widget.viewpage.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives TabLinkController both the pages and the tab views; notifyDataSetChanged also redraws
 * the tabs.
 */
public abstract class FragmentTabAdapter extends FragmentPagerAdapter {

	/**
	 * Null until FixedIndicatorView.setAdapter links it; until then, changes reach only the pager.
	 */
	FixedIndicatorView indicatorView;

	public FragmentTabAdapter(FragmentManager fm) {
		super(fm);
	}

	public abstract Fragment getFragmentForPage(int position);

	public abstract View getViewForTab(int position, View convertView, ViewGroup parent);

	@Override
	public Fragment getItem(int position) {
		return getFragmentForPage(position);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (indicatorView != null) {
			indicatorView.updateTabs();
		}
	}
}
