/*
 * Handles forum row events. A plain notify reloads the forum, and an int notify drops the row at
 * that index.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.event.IntActionObserver;

class ForumItemActionListener extends IntActionObserver {
	final ForumActivity activity;

	ForumItemActionListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify() {
		super.onNotify();
		activity.refreshForum();
	}

	@Override
	public void onIntNotify(int n) {
		super.onIntNotify(n);
		// An index past the end removes nothing, but the adapter is still refreshed; for example,
		// with 5 items and n equal to 5, nothing is removed.
		if (activity.items.size() > n) {
			activity.items.remove(n);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
