/*
 * Runnable that OverviewFragment posts 500 ms after binding a cached report, to fetch a fresh one
 * through loadData.
 */
package com.zalvodex.frame.ui.cityselect;

class TodayAnalyzeRetryTask implements Runnable {
    final OverviewFragment fragment;

    TodayAnalyzeRetryTask(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
    }
}
