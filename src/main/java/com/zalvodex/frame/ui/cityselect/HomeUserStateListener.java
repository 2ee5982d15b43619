/*
 * Relays the hub's first action to MenuFragment, redrawing its user header after the base
 * observer's own onFirst runs.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.frame.event.TwoActionObserver;

class HomeUserStateListener extends TwoActionObserver{

	final MenuFragment fragment;

	HomeUserStateListener(MenuFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFirst(){
		super.onFirst();
		fragment.updateUserInfo();
	}
}
