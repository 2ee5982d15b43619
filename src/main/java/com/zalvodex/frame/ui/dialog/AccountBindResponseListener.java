package com.zalvodex.frame.ui.dialog;

import org.json.JSONObject;

import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Runs after the server accepts a QQ bind and stores the QQ number locally.
 */
class AccountBindResponseListener implements com.android.volley.r {

	final AccountBindDialog dialog;
	private final String qqNumber;

	AccountBindResponseListener(AccountBindDialog dialog,String qqNumber){
		this.dialog = dialog;
		this.qqNumber = qqNumber;
	}

	@Override
	public void a(Object response) {
		// The response body is not inspected. Any successful response is treated as a bind.
		onBindSuccess((JSONObject) response);
		
	}

	public void onBindSuccess(JSONObject response) {
		ToastUtil.showToast("绑定成功");
		// Requires a logged-in user. The user is persisted before the dialog closes.
		LoginManager.getInstance().user.qq = qqNumber;
		LoginManager.getInstance().saveUser();
		dialog.dismiss();
		
	}

}
