/*
 * Volley error callback for an AccountBindDialog bind request. Any failure only shows a "bind
 * failed" toast and leaves the dialog open.
 */
package com.zalvodex.frame.ui.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class AccountBindErrorListener implements Response.ErrorListener {
    final AccountBindDialog dialog;

    AccountBindErrorListener(AccountBindDialog accountBindDialog) {
        dialog = accountBindDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showToast("绑定失败");
    }
}
