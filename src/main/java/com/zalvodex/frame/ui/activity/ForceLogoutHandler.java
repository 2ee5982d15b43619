/*
 * Reacts to a forced-logout notification: login state is cleared through LoginManager first, then
 * a ForceLogoutDialog is shown. Its confirm action, a LoginRedirectCallback, opens LoginActivity,
 * so the user is already logged out while the dialog is up.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.event.ActionObserver;
import com.zalvodex.frame.ui.dialog.ForceLogoutDialog;

/**
 * 强制登出事件监听：清除登录态并弹出强制登出对话框
 */
class ForceLogoutHandler extends ActionObserver {
	final BaseFragmentActivity activity;

	ForceLogoutHandler(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify() {
		super.onNotify();
		LoginManager.getInstance().logout();
		ForceLogoutDialog dialog = new ForceLogoutDialog(activity);
		dialog.setLogoutListener(new LoginRedirectCallback(this));
		dialog.show();
	}
}
