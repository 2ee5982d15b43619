package com.zalvodex.frame.ui.cityselect;

import android.view.View;

import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.event.TwoActionObserver;

/**
 * On the first action, shows the login tip and resets the avatar; when AnalyzeUploader is enabled,
 * it also shows the header's session tip.
 */
class BBianStateListener extends TwoActionObserver {
    final HomeFragment fragment;
    
    BBianStateListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onFirst() {
        super.onFirst();
        fragment.loginTip.setVisibility(View.VISIBLE);
        fragment.avatarImage.setImageUrl("AAAAA", fragment.imageLoader);
        if (AnalyzeUploader.getInstance().enabled) {
            fragment.header.showHiddenTip(null);
        }
    }
}
