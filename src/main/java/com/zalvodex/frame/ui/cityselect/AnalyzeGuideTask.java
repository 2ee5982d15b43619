/*
 * Runnable that the home broadcast receiver posts to show the analyze guide mask over the
 * fragment's analyze layout. It reaches the fragment through the receiver it holds.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.ui.widget.GuideMaskPopup;

class AnalyzeGuideTask implements Runnable {
    final BBianBroadcastReceiver receiver;
    
    AnalyzeGuideTask(BBianBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void run() {
        try {
            GuideMaskPopup popup = new GuideMaskPopup(receiver.fragment.getActivity());
            // show() runs only when showGuide returns true; any exception from building or showing
            // the popup is caught and ignored.
            if (popup.showGuide(receiver.fragment.analyzeLayout, "ic_guide_mask_analyze")) {
                popup.show();
            }
        } catch (Exception e) {
        }
    }
}
