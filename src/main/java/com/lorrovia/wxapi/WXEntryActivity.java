/*
 * WeChat opens this activity with share results. onCreate registers the app and hands the
 * launching intent to the SDK, which calls back onReq or onResp; the activity then finishes at
 * once. onResp picks a toast text from the error code and, on success, posts message 1 to a shared
 * handler.
 */
package com.lorrovia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享的回调接收页面
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so one handler is shared by every instance; the ShareResultHandler it holds ignores
     * the messages it gets.
     */
    private static Handler handler = new ShareResultHandler();
    //分享接口对象
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //实例化对象
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        //使 WXEntryActivity 去除 title样式；
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Passes this activity as the event handler, so the SDK's callbacks arrive in onReq and
        // onResp.
        api.handleIntent(getIntent(), this);

        // The activity closes right after handling its launching intent, so it shows no screen of
        // its own.
        finish();
    }

    // 分享的回调
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the intent the
        // activity was launched with.
        setIntent(intent);

        api.handleIntent(intent, this);
    }

    /**
     * 微信对应的方法，发起请求
     *
     * @param req 新请求数据
     */
    @Override
    public void onReq (BaseReq req) {
        switch (req.getType()) {
            default:
                break;
        }
    }

    /**
     * 微信对应的方法，获取微信应用处理后会向分享的应用返回的信息
     *
     * @param resp
     */

    @Override
    public void onResp(BaseResp resp) {
        Log.d("wxpay", "onresp");
        switch (resp.getType()) {
            // 这两种回应类型直接关闭页面
            case 3:
            case 4:
                this.finish();
                break;
        }

        String message = "";
        // finish above does not return, so the toast below is still shown for response types 3 and
        // 4.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                message = WXEntryActivity.this.getString(R.string.wxentryactivity_text_share_fail);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message = WXEntryActivity.this.getString(R.string.wxentryactivity_text_share_cancel);
                break;
            case BaseResp.ErrCode.ERR_OK:
                message = WXEntryActivity.this.getString(R.string.wxentryactivity_text_share_success);
                handler.sendEmptyMessage(1);
                break;
            default:
                message = WXEntryActivity.this.getString(R.string.wxentryactivity_text_share_fail);
                break;
        }
        ToastUtil.showToast(message);
    }
}
