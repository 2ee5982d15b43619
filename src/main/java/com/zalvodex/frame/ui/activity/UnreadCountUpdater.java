/*
 * Updates MainActivity's message tab badge when messages change, using the sum of two unread
 * counts; for example, 3 from unreadCounter and 2 from conversationStore show 5.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.event.MessageChangeObserver;

class UnreadCountUpdater extends MessageChangeObserver {

	/**
	 * Outer instance of MainActivity.
	 */
	final MainActivity activity;

	UnreadCountUpdater(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onFirst() {
		int redTint = activity.unreadCounter.getUnreadCount() + activity.conversationStore.getUnreadCount();
		activity.messageTab.setUnreadCount(redTint);
	}

}
