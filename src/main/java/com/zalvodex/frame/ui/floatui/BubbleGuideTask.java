/*
 * Shows the bubble guide popup over the bubble image when showGuide agrees; any exception is
 * dropped and the bubble stays as it is.
 */
package com.zalvodex.frame.ui.floatui;

import com.zalvodex.ui.widget.GuideMaskPopup;

class BubbleGuideTask implements Runnable {

	final BubbleView bubbleView;

	BubbleGuideTask(BubbleView view) {
		bubbleView = view;
	}

	@Override
	public void run() {
		try {
			GuideMaskPopup popup = new GuideMaskPopup(
					bubbleView.getContext(), false);
			if (popup.showGuide(bubbleView.bubbleImage, "ic_guide_mask_bubble"))
				popup.show();
		} catch (Exception e) {
		}
	}

}
