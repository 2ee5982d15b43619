/*
 * Builds a guide mask popup anchored to the header's count-time button and shows it only when
 * showGuide returns true. Any exception during this is swallowed, which leaves the header without
 * a guide.
 */
package com.zalvodex.frame.ui.cell;

import com.zalvodex.ui.widget.GuideMaskPopup;

class GuideMaskRunnable implements Runnable {
    final BBFragmentHeader header;

    GuideMaskRunnable(BBFragmentHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        try{
            GuideMaskPopup popup = new GuideMaskPopup(header.getContext());
            if (popup.showGuide(header.btn_count_time, "ic_guide_mask_startshit")){
                popup.show();
            }
        }catch (Exception e){
        }
    }
}
