/*
 * Runnable that shows the analyze guide mask over HomeFragment's analyze layout, like
 * AnalyzeGuideTask but holding the fragment directly. show() runs only when showGuide returns
 * true, and exceptions are ignored.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.ui.widget.GuideMaskPopup;

class BBianGuideTask implements Runnable {
    final HomeFragment fragment;
    
    BBianGuideTask(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        try {
            GuideMaskPopup popup = new GuideMaskPopup(fragment.getActivity());
            if (popup.showGuide(fragment.analyzeLayout,"ic_guide_mask_analyze")) {
                popup.show();
            }
        } catch (Exception e) {
        }
    }
}
