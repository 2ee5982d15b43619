/*
 * Runnable that asks HomeFragment to reload its home page when it runs; it holds no state beyond
 * the fragment.
 */
package com.zalvodex.frame.ui.cityselect;

class BBianDelayedRefreshTask implements Runnable {
    final HomeFragment fragment;

    BBianDelayedRefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadHomePage();
    }
}
