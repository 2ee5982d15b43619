/*
 * Retries GuideMaskView.setGuide with the deferred parameters carried by a what-0 message, at most
 * five times in total, because retry_count is never reset.
 */
package com.zalvodex.ui.widget;

import android.os.Handler;
import android.os.Message;

class MaskHandler extends Handler {
	
	final GuideMaskView owner;
	
	int retry_count = 5;

	MaskHandler(GuideMaskView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			if (retry_count > 0) {
				retry_count--;
				GuideMaskParams guideMaskParams = (GuideMaskParams) msg.obj;
				this.owner.setGuide(guideMaskParams);
			}
			break;
		}
	}
}
