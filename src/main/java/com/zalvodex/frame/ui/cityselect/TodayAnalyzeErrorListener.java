/*
 * Volley error callback for OverviewFragment's report request. Only when the network type is 1
 * does it switch the screen to an offline state: the check panel shows the refresh button instead
 * of the check button, both tip lists are hidden, the counters and the ring are zeroed, and the
 * no-network texts appear in grey. Errors on any other network type leave the views, including any
 * cached report, unchanged.
 */
package com.zalvodex.frame.ui.cityselect;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.NetworkUtil;
import com.lorrovia.R;

class TodayAnalyzeErrorListener implements Response.ErrorListener {
    final OverviewFragment fragment;
    
    TodayAnalyzeErrorListener(OverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        if (NetworkUtil.getNetworkType(fragment.getActivity()) == 1) {
            Logger.info("TodayAnalyzeFragment", "无网络");
            fragment.checkLayout.setVisibility(View.VISIBLE);
            fragment.checkButton.setVisibility(View.GONE);
            fragment.analyzeLayout.setVisibility(View.GONE);
            fragment.healthLayout.setVisibility(View.GONE);
            fragment.refreshButton.setVisibility(View.VISIBLE);
            fragment.rateText.setText("0 次");
            fragment.timeText.setText("0分钟");
            fragment.adviceText.setText(AppBootstrap.getResourceString(R.string.analyze_not_net));
            fragment.adviceText.setTextColor(0xff666666);
            fragment.healthTitleText.setText(AppBootstrap.getResourceString(R.string.analyze_not_net_tip));
            fragment.gradeText.setVisibility(View.GONE);
            fragment.progressBar.setProgress(0);
        }
    }
}
