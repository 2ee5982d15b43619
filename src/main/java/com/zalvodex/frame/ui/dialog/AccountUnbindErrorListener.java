package com.zalvodex.frame.ui.dialog;

import com.zalvodex.frame.util.ToastUtil;

/**
 * Error callback for the unbind request; it shows the same text as the bind failure.
 */
class AccountUnbindErrorListener implements com.android.volley.q {
    final AccountBindDialog dialog;

    AccountUnbindErrorListener(AccountBindDialog accountBindDialog) {
        dialog = accountBindDialog;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        ToastUtil.showToast("绑定失败");
    }
}
