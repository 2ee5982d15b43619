/*
 * Volley error callback for an unbind request. It shows the same "bind failed" toast as the bind
 * path, and neither closes the dialog nor changes the stored user.
 */
package com.zalvodex.frame.ui.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class AccountUnbindErrorListener implements Response.ErrorListener {
    final AccountBindDialog dialog;

    AccountUnbindErrorListener(AccountBindDialog accountBindDialog) {
        dialog = accountBindDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showToast("绑定失败");
    }
}
