package com.zalvodex.frame.ui.dialog;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Runs after the server accepts a QQ bind and stores the QQ number locally.
 */
class AccountBindResponseListener implements Response.Listener {

	final AccountBindDialog dialog;
	private final String qqNumber;

	AccountBindResponseListener(AccountBindDialog dialog,String qqNumber){
		this.dialog = dialog;
		this.qqNumber = qqNumber;
	}

	@Override
	public void onResponse(Object response) {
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
