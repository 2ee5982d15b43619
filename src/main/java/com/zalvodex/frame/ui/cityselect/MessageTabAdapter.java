/*
 * Feeds MessageFragment's tab pager: each position maps to one fragment from the given list, one
 * title and one unread flag read from MessageFragment.unreadFlags. titles and unreadFlags must
 * hold at least as many entries as the list, or getViewForTab fails with an index error.
 */
package com.zalvodex.frame.ui.cityselect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.cell.MessageTabBar;
import com.zalvodex.ui.widget.viewpage.indicator.FragmentTabAdapter;
import com.lorrovia.R;

import java.util.List;

class MessageTabAdapter extends FragmentTabAdapter{

	final MessageFragment fragment;
	private List fragments;
	private String[] titles;

	public MessageTabAdapter(MessageFragment fragment, FragmentManager fm,String[] titles, List fragments) {
		super(fm);
		this.fragment = fragment;
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages instead of failing.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (null == v) {
			// Inflated without a parent; a recycled convertView is reused and only its text and
			// dot are reset.
			v = LayoutInflater.from(fragment.getActivity()).inflate( R.layout.cell_tab_message_top, null);
		}
		// Only a MessageTabBar root gets text and dot; position 1, for example, shows titles[1]
		// with the dot from unreadFlags[1].
		if (v instanceof MessageTabBar) {
			Logger.debug("GET",  "titles[position] " + titles[position]);
			((MessageTabBar) v).setText(titles[position]);
			((MessageTabBar) v).setUnread(fragment.unreadFlags[position]);
		}
		return v;
	}

}
