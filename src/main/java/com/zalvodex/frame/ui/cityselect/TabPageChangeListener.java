/*
 * Reacts to MessageFragment tab switches; other pages, or a counter with nothing unread, cause no
 * broadcast.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.event.MessageChangeHub;
import com.zalvodex.ui.widget.viewpage.indicator.TabPageChangeListener2;

class TabPageChangeListener implements TabPageChangeListener2{

	final MessageFragment fragment;

	TabPageChangeListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		Logger.info("GET", "preItem = " + preItem + " currentItem = "+ currentItem);

		// switching to the reply tab marks its messages as read
		if(currentItem == 1)
			if(fragment.systemMessageCounter.getUnreadCount() > 0){
				// Marked before broadcasting so the listeners that run next, such as
				// MessageUnreadListener, read a zero count and clear flag 1.
				fragment.systemMessageCounter.markAllRead();
				MessageChangeHub.notifySecond();
				MessageChangeHub.notifyFirst();
			}
	}

}
