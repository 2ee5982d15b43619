/*
 * Observer that SysMessageFragment registers with MessageChangeHub. On its second callback it
 * reloads every stored message into the fragment's list, shows the empty state with code 200 when
 * there are none or the content otherwise, and then refreshes the adapter.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.frame.event.MessageChangeObserver;

class SysMessageDataObserver extends MessageChangeObserver {
    final SysMessageFragment fragment;
    
    SysMessageDataObserver (SysMessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSecond() {
        fragment.listLoader.loadAll(fragment.items);
        if (fragment.items.size() == 0) {
            fragment.loadingView.showByCode(200);
        } else {
            fragment.loadingView.showContent();
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
