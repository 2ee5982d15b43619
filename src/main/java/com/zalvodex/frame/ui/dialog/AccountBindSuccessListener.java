package com.zalvodex.frame.ui.dialog;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

/**
 * Volley success callback for the Sina bind request, carrying the bound Weibo uid into the stored
 * user.
 */
class AccountBindSuccessListener implements Response.Listener {
    final AccountBindDialog dialog;
    private final String weiboUid;

    AccountBindSuccessListener(AccountBindDialog accountBindDialog, String str) {
        dialog = accountBindDialog;
        weiboUid = str;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a JSONObject; any other type throws
        // ClassCastException.
        onSinaBindSuccess((JSONObject) response);
    }

    public void onSinaBindSuccess(JSONObject jSONObject) {
        // A code other than 200 is a refused bind: the user keeps no Weibo uid.
        if (jSONObject.optInt("code") != 200) {
            ToastUtil.showToast("绑定失败");
            return;
        }
        ToastUtil.showToast("sina绑定成功");
        // The user record is updated before saving, so the saved copy holds the new uid.
        LoginManager.getInstance().user.weibo = weiboUid;
        LoginManager.getInstance().saveUser();
        dialog.dismiss();
    }
}
