/*
 * Observer that, on each notification, runs the base SimpleObserver handling first and then asks
 * HomeFragment to load its activities.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.frame.event.SimpleObserver;

class BBianLoadListener extends SimpleObserver {
    final HomeFragment fragment;
    
    BBianLoadListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onNotify() {
        super.onNotify();
        fragment.loadActivities();
    }
}
