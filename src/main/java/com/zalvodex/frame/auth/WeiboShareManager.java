/*
 * Wraps the Sina Weibo SDK for single sign-on authorization and for sharing through the installed
 * Weibo client. authorize builds the AuthInfo and an SsoHandler and marks an authorization as
 * pending. The hosting Activity must forward its onActivityResult here so the SsoHandler receives
 * the result, after which that state is reset. share checks that the client is installed and
 * supports the API, then sends text, image and link together or, for lower API levels, text alone.
 * The manager is a lazily created singleton, so the pending-authorization state is shared by all
 * callers.
 */
package com.zalvodex.frame.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import com.zalvodex.frame.app.AppBootstrap;
import com.lorrovia.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;

import java.io.InputStream;

public class WeiboShareManager {

    private static WeiboShareManager instance = null;

    private WeiboShareManager() {
    }

    public static WeiboShareManager getInstance() {
        if (instance == null) {
            instance = new WeiboShareManager();
        }
        return instance;
    }

    /**
     * Opens the drawable as a raw stream and wraps it in a BitmapDrawable to get the Bitmap for
     * the ImageObject.
     */
    private ImageObject imageFromResource(int resourceId) {
        ImageObject mImage = new ImageObject();
        InputStream stream = AppBootstrap.application.getResources().openRawResource(resourceId);
        mImage.setImageObject(new BitmapDrawable(AppBootstrap.application.getResources(), stream).getBitmap());
        return mImage;
    }

    private ImageObject imageFromBitmap(Bitmap bitmap) {
        ImageObject mImage = new ImageObject();
        mImage.setImageObject(bitmap);
        return mImage;
    }

    private TextObject createTextObject(String str) {
        TextObject textObject = new TextObject();
        textObject.text = str;
        return textObject;
    }

    /**
     * Builds the link card: a fresh GUID as identify, the launcher icon as thumbnail, website as
     * actionUrl and txt as default text.
     */
    private WebpageObject createWebpageObject(String title, String description, String website,
            String txt) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;
        InputStream stream = AppBootstrap.application.getResources().openRawResource(
                R.drawable.ic_launcher);
        mediaObject.setThumbImage(new BitmapDrawable(AppBootstrap.application.getResources(), stream)
                .getBitmap());
        mediaObject.actionUrl = website;
        mediaObject.defaultText = txt;
        return mediaObject;
    }

    private void sendMultiMessage(IWeiboShareAPI weiboShareAPI, String content, int resId,
            Bitmap bitmap, String http, String transaction, Activity activity) {

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        weiboMessage.textObject = createTextObject(content);

        // A resource id above 0 takes precedence; the bitmap argument is used only when resId is 0
        // or negative.
        if (resId > 0) {
            // These two share drawables are swapped for the Sina-specific drawable before
            // decoding.
            if (resId == R.drawable.ic_share_zalvodex || resId == R.drawable.ic_share_health) {
                resId = R.drawable.ic_share_sina;
            }
            weiboMessage.imageObject = imageFromResource(resId);
        } else {
            weiboMessage.imageObject = imageFromBitmap(bitmap);
        }
        // Title, description and default text are left empty; only the link passed as http is
        // supplied.
        weiboMessage.mediaObject = createWebpageObject("", "", http, "");
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = transaction;
        request.multiMessage = weiboMessage;
        weiboShareAPI.sendRequest(activity, request);
    }

    /**
     * Sends text only, so any image and link passed to share are dropped.
     */
    private void sendSingleMessage(IWeiboShareAPI weiboShareAPI, String content, String transaction, Activity activity) {

        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = createTextObject(content);

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = transaction;
        request.message = weiboMessage;
        weiboShareAPI.sendRequest(activity, request);
    }

    /**
     * @see {@link Activity#onActivityResult}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result reaches the SsoHandler only while an authorization started by authorize is
        // pending.
        if (isAuthorizing && ssoHandler != null) {
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                LogUtil.i("新浪微博身份验证", "新浪回调 authorizeCallBack ");
            }else{
                LogUtil.i("新浪微博身份验证", "新浪无法回调 authorizeCallBack ， mSsoHandler is null");
            }
        }

        // Any forwarded result, whatever its request code, clears the handler and the flag, so the
        // next authorize builds a new SsoHandler for its own Activity.
        ssoHandler = null;
        isAuthorizing = false;
    }

    /**
     * Held between authorize and onActivityResult; null when no authorization is pending.
     */
    private SsoHandler ssoHandler;
    AuthInfo weiboAuthInfo;
    boolean isAuthorizing = false;

    /**
     * A new AuthInfo is built on every call, but an existing SsoHandler is reused, so a second
     * call before onActivityResult keeps the handler bound to the first Activity.
     */
    public void authorize(Activity activity,WeiboAuthListener listener) {

        // Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数
        weiboAuthInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
                "http://www.redirect.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
        if (ssoHandler == null && weiboAuthInfo != null) {
            ssoHandler = new SsoHandler(activity, weiboAuthInfo);
        }
        LogUtil.e("LOGIN", "Please-=-=-=");
        if (ssoHandler != null) {
            ssoHandler.authorize(listener);
        } else {
            LogUtil.e("LOGIN", "Please setWeiboAuthInfo(...) for first");
        }

        // Marks the authorization as pending so onActivityResult will pass the next result to the
        // handler.
        isAuthorizing = true;
    }

    /**
     * 分享信息
     *
     * @param activity
     * @param content     分享内容
     * @param resId       图片res
     * @param bitmap      图片内容
     * @param transaction
     * @param http        网页。可为空
     */
    public void share(Activity activity, String content, int resId, Bitmap bitmap,
            String transaction, String http) {
        LogUtil.i("SinaOpen", "content" + content + "resId" + resId + "bitmap" + bitmap
                + "transaction" + transaction);
        // A new share API object is created and registered with the client on every call.
        IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(activity,
                "YOUR_WEIBO_APP_KEY");
        weiboShareAPI.registerApp(); // 将应用注册到微博客户端
        // 判断微博客户端是否安装
        if (!weiboShareAPI.isWeiboAppInstalled()) {
            Toast.makeText(activity, "您的手机未安装微博客户端", Toast.LENGTH_LONG).show();
            return;
        } else if (!weiboShareAPI.isWeiboAppSupportAPI()) {
            // 微博客户端不支持分享功能
            Toast.makeText(activity, "您的客户端暂不支持分享功能", Toast.LENGTH_SHORT).show();
            return;
        }

        // Clients whose supported API level is 10351 or above get the multi-message with text,
        // image and link; lower levels get only the text.
        if (weiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
            Log.i("SinaOpen", "sina share  Mutile ");
            sendMultiMessage(weiboShareAPI, content, resId, bitmap, http, transaction, activity);// 同时发送文本和图片
        } else {
            Log.i("SinaOpen", "sina share  Single");
            sendSingleMessage(weiboShareAPI, content, transaction, activity); // 只发送文本

        }
    }
}
