/*
 * Handles the Volley reply to a bind request made for an AccountBindDialog. The reply is cast to
 * JSONObject. Only code 200 copies the QQ number given at construction into the logged-in user,
 * persists it and dismisses the dialog.
 */
package com.zalvodex.frame.ui.dialog;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.util.ToastUtil;

class AccountBindResponseListener implements Response.Listener {

	final AccountBindDialog dialog;
	private final String qqNumber;

	AccountBindResponseListener(AccountBindDialog dialog,String qqNumber){
		this.dialog = dialog;
		this.qqNumber = qqNumber;
	}

	@Override
	public void onResponse(Object response) {
		// A reply that is not a JSONObject makes this cast throw ClassCastException.
		onBindSuccess((JSONObject) response);
		
	}

	public void onBindSuccess(JSONObject response) {
		// A code other than 200 is a refused bind: the user keeps no QQ id.
		if (response.optInt("code") != 200) {
			ToastUtil.showToast("绑定失败");
			return;
		}
		ToastUtil.showToast("绑定成功");
		// The user is changed before saveUser runs, so the saved record carries the new qq value.
		LoginManager.getInstance().user.qq = qqNumber;
		LoginManager.getInstance().saveUser();
		dialog.dismiss();
		
	}

}
