/*
 * On each first action, recomputes MessageFragment's two tab unread flags from its counters, index
 * 1 from systemMessageCounter and index 0 from replyMessageCounter, then has the tab adapter
 * redraw.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.frame.event.MessageChangeObserver;

class MessageUnreadListener extends MessageChangeObserver{

	final MessageFragment fragment;

	MessageUnreadListener(MessageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public void onFirst(){
		super.onFirst();
		if(fragment.systemMessageCounter.getUnreadCount() > 0)
			fragment.unreadFlags[1] = true;
		else
			fragment.unreadFlags[1] = false;

		if(fragment.replyMessageCounter.getUnreadCount() > 0)
			fragment.unreadFlags[0] = true;
		else
			fragment.unreadFlags[0] = false;
		fragment.tabAdapter.notifyDataSetChanged();
	}

}
