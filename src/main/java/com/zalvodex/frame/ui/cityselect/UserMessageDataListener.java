/*
 * On each second action, refills UserMessageFragment's shared item list from its DAO, switches
 * between the empty state and the list, redraws the adapter and re-arms canLoadMore so onScroll
 * checks resume.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.frame.event.MessageChangeObserver;

class UserMessageDataListener extends MessageChangeObserver{

	final UserMessageFragment fragment;

	UserMessageDataListener(UserMessageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void onSecond(){
		fragment.messageCounter.loadAll(fragment.items);
		if(fragment.items.size() == 0)
			fragment.loadingView.showByCode(200);
		else
			fragment.loadingView.showContent();
		fragment.adapter.notifyDataSetChanged();
		fragment.canLoadMore = true;
	}

}
