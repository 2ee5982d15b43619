package com.zalvodex.frame.ui.dialog;

import com.zalvodex.frame.util.ToastUtil;

/**
 * Volley error callback for the bind request; it only shows a failure toast and leaves the dialog
 * open.
 */
class AccountBindErrorListener implements com.android.volley.q {
    final AccountBindDialog dialog;

    AccountBindErrorListener(AccountBindDialog accountBindDialog) {
        dialog = accountBindDialog;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        ToastUtil.showToast("绑定失败");
    }
}
