package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.frame.event.MessageChangeHub;

/**
 * Delayed reload trigger posted from onScroll. It broadcasts onSecond so UserMessageDataListener
 * reloads the list, and onFirst so the unread dots and badge are redrawn.
 */
class LoadMoreRunnable implements Runnable{

	final UserMessageFragment fragment;

	LoadMoreRunnable(UserMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		MessageChangeHub.notifySecond();
		MessageChangeHub.notifyFirst();
	}

}
