/*
 * Relays the result of a LoginCallback login flow to an AccountBindDialog. On success the QQ id
 * and nickname go to the dialog's bindQq. An error or a cancel only shows a toast.
 */
package com.zalvodex.frame.ui.dialog;

import com.zalvodex.frame.auth.LoginCallback;
import com.zalvodex.frame.util.ToastUtil;

class AccountBindCallback implements LoginCallback{

	final AccountBindDialog dialog;

	AccountBindCallback(AccountBindDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onError() {
		ToastUtil.showToast("绑定失败");
	}

	@Override
	public void onSuccess(String qqId, String nickName, String avatarUrl, String sex, int

	userId, String unionId) {
		// Only qqId and nickName are passed on. The avatar, sex, userId and unionId arguments are
		// dropped.
		dialog.bindQq(qqId, nickName);
	}

	@Override
	public void onCancel() {
		ToastUtil.showToast("绑定取消");
	}

}
