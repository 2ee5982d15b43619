/*
 * Fragment base that calls loadData every time setUserVisibleHint reports it visible, and records
 * the current visibility in userVisible. Hiding calls an empty hook that subclasses may override.
 */
package com.zalvodex.frame.ui.cityselect;

import android.support.v4.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {
	protected boolean userVisible;

	protected abstract void loadData();

	protected void onUserVisible() {
		loadData();
	}

	protected void onUserInvisible() {
	}

	/**
	 * Reloads on each switch to visible, so returning to the page triggers another loadData.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			this.userVisible = true;
			onUserVisible();
		} else {
			this.userVisible = false;
			onUserInvisible();
		}
	}
}
