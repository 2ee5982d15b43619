/*
 * Observer that reacts to a notification by logging the user out and, only when the app is in the
 * foreground, showing a forced-logout dialog whose logout action is an OpenLoginAction built
 * around this observer.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.event.ActionObserver;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.dialog.ForceLogoutDialog;

class ForceLogoutTokenListener extends ActionObserver { 
	final BaseActivity activity;
	ForceLogoutTokenListener(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onNotify() {
		super.onNotify();
		Logger.info("TOKEN", "onUnuse");
		LoginManager.getInstance().logout();
		if(activity.isAppInForeground()){
			ForceLogoutDialog dialog = new ForceLogoutDialog(activity);
			dialog.setLogoutListener(new OpenLoginAction(this));
			dialog.show();
		}
	}

}
