package com.zalvodex.frame.ui.cityselect;

import android.content.Intent;

import com.zalvodex.listener.ShitListener;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.ShitShowActivity;

/**
 * The home header's session listener. Starting a session opens ShitShowActivity. Stopping only
 * resets the title to 便便, the same text the broadcast receiver sets.
 */
class ShitShowAction implements ShitListener {
    final HomeFragment fragment;

    ShitShowAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShitStart() {
        Logger.logEvent(AnalyticsEvent.shitClick);
        Intent intent = new Intent(fragment.getActivity(), ShitShowActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onShitStop() {
        fragment.titleView.setText("便便");
    }
}
