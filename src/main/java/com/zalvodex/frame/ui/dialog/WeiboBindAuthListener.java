/*
 * Receives the result of Weibo authorization for account binding. Cancel and SDK exceptions only
 * show toasts. On completion the parsed Oauth2AccessToken is stored on the dialog first. bindWeibo
 * then gets the uid and access token only when access_token, expires_in and uid are all present in
 * the bundle; if any is missing, nothing further happens.
 */
package com.zalvodex.frame.ui.dialog;

import android.os.Bundle;
import android.widget.Toast;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboBindAuthListener implements WeiboAuthListener {
    final AccountBindDialog dialog;

    WeiboBindAuthListener(AccountBindDialog accountBindDialog) {
        dialog = accountBindDialog;
    }

    @Override
    public void onCancel() {
        Toast.makeText(dialog.context, "绑定取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle bundle) {
        Logger.info("EDIT", "AuthListener");
        dialog.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        String string = bundle.getString("access_token");
        String string2 = bundle.getString("expires_in");
        String string3 = bundle.getString("uid");
        if (string != null && string3 != null && string2 != null) {
            dialog.bindWeibo(string3, string);
        }
    }

    @Override
    public void onWeiboException(WeiboException weiboException) {
        ToastUtil.showToast("绑定失败");
    }
}
