/*
 * Runs FloatService's timer messages on the handler's thread. What 100 carries a minute count in
 * arg1, which goes to the floating time tip when com.lorrovia is the top package and to a
 * notification otherwise. What 1000 cancels the service's timer.
 */
package com.zalvodex.frame.service;

import android.os.Handler;
import android.os.Message;

import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.util.AppUtils;

class FloatHandler extends Handler {
	final	FloatService	service;
	
	FloatHandler(FloatService service) {
		super();
		this.service	=	service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			String string = AppUtils.getTopPackageName(this.service.getApplicationContext());
			if (string.equals("com.lorrovia")) {
				FloatWindowManager.getTimeTipView(this.service.getApplicationContext()).setTime(msg.arg1);
			} else {
				this.service.showNotification(msg.arg1);
			}
			break;
		case 1000:
			this.service.timer.cancel();
			break;
		}
	}
	
}
