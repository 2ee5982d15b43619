/*
 * Supplies pages and tab labels for the analysis screen's tab indicator: the fragment comes from
 * the list at the given position, and each tab is a TextView labelled from the titles array at the
 * same index.
 */
package com.zalvodex.frame.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvodex.ui.widget.viewpage.indicator.FragmentTabAdapter;
import com.lorrovia.R;

import java.util.List;

class TabFragmentAdapter extends FragmentTabAdapter {
	
	final AnalyzeActivity activity;

	private List fragments;

	private String[] titles;

	public TabFragmentAdapter(AnalyzeActivity activity, FragmentManager fm,
			String[] titles, List fragments) {
		super(fm);
		this.activity = activity;
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// A null fragment list counts as zero pages rather than failing.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getFragmentForPage(int position) {

		return (Fragment) fragments.get(position);
	}

	@Override
	public View getViewForTab(int position, View cachedItemView,
			ViewGroup parentWidget) {

		TextView textView;
		// The cached tab view is reused when one is given; otherwise cell_tab_host_top is
		// inflated, and its root must be a TextView for the cast to hold.
		if (cachedItemView == null) {
			textView = (TextView) LayoutInflater.from(
					activity.getApplicationContext())
					.inflate(R.layout.cell_tab_host_top, null);
		} else {
			textView = (TextView) cachedItemView;
		}
		// titles needs at least as many entries as there are fragments, or this index goes out of
		// range.
		String title = titles[position];
		textView.setText(title);
		return textView;
	}

}
