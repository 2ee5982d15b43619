/*
 * Receives broadcasts for HomeFragment and updates its views according to the action string. A
 * change action resets the header toggle. A getres action requests the tip, may schedule the
 * analyze guide and sets the title. A default action also redraws the last score and tip stored on
 * AnalyzeUploader. A connectivity change shows or hides the network error banner.
 */
package com.zalvodex.frame.ui.cityselect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.util.NetworkUtil;

class BBianBroadcastReceiver extends BroadcastReceiver {
    final HomeFragment fragment;
    
    BBianBroadcastReceiver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.lorrovia.change")) {
            fragment.header.resetToggle();
        } else if (action.equals("com.lorrovia.getres")) {
            fragment.requestTip();
            if (PreferenceHelper.getInstance().getBoolean2("firstanalyze", false)) {
                // The guide is scheduled only when the firstanalyze preference is true and the
                // fragment is both user-visible and flagged visible. The 200 ms delay runs it
                // later on the looper of the thread that created the handler.
                if (fragment.getUserVisibleHint() && fragment.visible) {
                    Handler handler = new Handler();
                    handler.postDelayed(new AnalyzeGuideTask(this), 200);
                }
            }
            fragment.titleView.setText("便便");
        } else if (action.equals("com.lorrovia.default")) {
            fragment.titleView.setText("便便");
            fragment.header.resetToggle();
            fragment.header.showScore(AnalyzeUploader.getInstance().lastScore, AnalyzeUploader.getInstance().lastTip);
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // Only network type 1 shows the banner, the same check the fragment's error listeners
            // make; any other type hides it.
            if (NetworkUtil.getNetworkType(context) != 1) {
                fragment.netErrorLayout.setVisibility(View.GONE);
            } else {
                fragment.netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
