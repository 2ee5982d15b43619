/*
 * Builds a guide popup for the activity and shows it anchored on publishView only when showGuide,
 * given that key, returns true. Any exception while building or showing it is caught and dropped.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.ui.widget.GuideMaskPopup;

class GuideMaskRunnable implements Runnable {
	final ShitShowActivity activity;
	
	GuideMaskRunnable(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
        try {
            GuideMaskPopup guideMask = new GuideMaskPopup(activity);
            if (guideMask.showGuide(activity.publishView, "ic_guide_mask_shithall")) {
                guideMask.show();
            }
        } catch (Exception ex) {
        }
    }
}
