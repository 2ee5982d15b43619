/*
 * Builds WeChat webpage messages and either sends them as new share requests or returns them as
 * answers to a request WeChat made. One lazily created instance owns a static API object. Both
 * share methods first call checkApiStatus and build and send a message only when it returns 1;
 * otherwise they show a toast with the reason and return that code. Answers reuse the transaction
 * found in the static extras bundle, which callers must set beforehand.
 */
package com.lorrovia.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享工具类
 *
 */
public class WeChatShare {
    /**
     * 单例对象
     */
    private static WeChatShare instance = null;

    /**
     * 微信接口对象
     */
    private static IWXAPI api;

    /**
     * 返回数据
     */
    public static Bundle extras;

    /**
     * 私有构造函数
     */
    private WeChatShare() {
        // The static API object is set only here, with the application context and a fixed app ID.
        // This runs on the first getInstance call.
        api = WXAPIFactory.createWXAPI(AppBootstrap.application, "YOUR_WX_APP_ID");
    }

    /**
     * 获得实例
     *
     * @return
     */
    public static WeChatShare getInstance() {
        // The instance is created on first use; every later call returns the same object and its
        // api.
        if (instance == null) {
            instance = new WeChatShare();
        }
        return instance;
    }

    /**
     * 创建唯一标识
     *
     * @param type 分享方式
     * @return
     */
    private String createTransaction(String type) {
        // Appends the current time in milliseconds to the type. For type "demoapp" at 1234 ms it
        // yields "demoapp1234", and a null type yields just "1234".
        return (type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis());
    }

    /**
     * 获取分享标识
     *
     * @return
     */
    private String getTransaction() {

        // Reads the transaction from the static extras bundle, so extras must hold the bundle from
        // WeChat's request before a reply is sent.
        GetMessageFromWX.Req getMessage = new GetMessageFromWX.Req(extras);
        String transaction = getMessage.transaction;
        return transaction;
    }
    /**
     * 分享渠道
     *
     * @param shareObj    分享内容
     * @param flag        1：发送到微信 0：响应微信的请求
     * @param channelType 渠道 type 1 朋友圈 其他：微信好友
     * @param bitmap
     * @return int        0：已分享、内容为空或未安装微信 -1：微信版本过低无法分享 2：微信接口不可用
     */
    public int shareObject(Object shareObj, int flag, int channelType, Bitmap bitmap) {
        // Starts at 0, so a null shareObj returns 0 after the toast, the same code as a completed
        // share.
        int shareResult = 0;
        if (shareObj == null) {
            //为空
            ToastUtil.showToast(AppBootstrap.getResourceString(R.string.wxaccount_text_share_content_null));
            return shareResult;
        }
        // Stores the status in shareResult, so for -1, 0 and 2 the code is returned unchanged
        // after its toast.
        switch (shareResult = checkApiStatus()) {
            //可以分享
            case 1:
                WXMediaMessage msg = new WXMediaMessage();
                //分享标题
                msg.title = "tltie";
                //分享描述
                msg.description = "content";

                WXWebpageObject webpage = new WXWebpageObject();
                msg.mediaObject = webpage;

                Bitmap thumbnail = null;
                // A Joke supplies the title, the description and a page URL built from its stype
                // and id. Its thumbnail comes from the bitmap argument, which must not be null.
                // Other objects keep the placeholder texts set above, have no URL set and use the
                // launcher icon.
                if(shareObj instanceof  Joke){
                    Logger.info("share", "Joke");
                    msg.title =((Joke) shareObj).title;
                    msg.description = ((Joke) shareObj).title;
                    webpage.webpageUrl = "http://share.example/static/joke/joke_"+((Joke) shareObj).stype+"_"+((Joke) shareObj).id+".html";
                    // Scales to 180 by 180 pixels without filtering, ignoring the source aspect
                    // ratio.
                    thumbnail = Bitmap.createScaledBitmap(bitmap, 180, 180, false);
                    msg.setThumbImage(thumbnail);
                } else {
                    Logger.info("share", "un Joke");
                    Bitmap bmp = BitmapFactory.decodeResource(AppBootstrap.application.getResources(),
                            R.drawable.ic_launcher);
                    thumbnail  =  Bitmap.createScaledBitmap(bmp, 180, 180, false);
                    msg.setThumbImage(thumbnail);
                }

                //进行分享
                if (flag == 1) {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = createTransaction("demoapp");
                    req.message = msg;
                    // Only channelType 1 sets the timeline scene; otherwise the request keeps its
                    // default scene. Both paths call sendReq.
                    if (channelType == 1) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                    } else {
                        api.sendReq(req);
                    }
                } else if (flag == 0) {
                    // Flag 0 answers a pending WeChat request. Any other flag value sends nothing
                    // but still recycles the thumbnail and returns 0.
                    GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                    resp.transaction = getTransaction();
                    resp.message = msg;
                    api.sendResp(resp);
                }
                //回收缩略图
                if (thumbnail != null) {
                    // The scaled thumbnail is recycled after the message is handed to the API, so
                    // it must not be reused afterwards.
                    thumbnail.recycle();
                }
                // Reset from 1 to 0 so that a finished share reports 0.
                shareResult = 0;
                break;
            case -1:
                ToastUtil.showToast(AppBootstrap.getResourceString(R.string.wxaccount_text_weixin_version_nothold));
                break;
            case 0:
                ToastUtil.showToast(AppBootstrap.getResourceString(R.string.wxaccount_text_weixin_nofix));
                break;
            case 2:
                ToastUtil.showToast(AppBootstrap.getResourceString(R.string.wxaccount_text_weixin_examine_fail));
                break;
        }

        return shareResult;
    }

    /**
     * 分享链接到微信
     *
     * @param title       链接标题
     * @param description 链接描述
     * @param link        链接地址
     * @param bitmap      要分享的图片
     * @param imageID     缩略图资源ID，-1 时使用应用图标
     * @param type        1：发送到微信 0：响应微信的请求
     * @param flag        1：朋友圈 其他：好友
     * @return
     */
    public int shareLink(String title, final String description, String link,
                         Bitmap bitmap, int imageID, int type, int flag) {
        Logger.info("SHARE", "link = " + link);
        int returnInt = 0;
        // Same status handling as shareObject. Here type chooses between sending and answering and
        // flag chooses the scene, the reverse of shareObject's parameter names.
        switch (returnInt = checkApiStatus()) {
            //可以分享
            case 1:
                WXMediaMessage msg = new WXMediaMessage();
                //分享标题
                msg.title = title;
                //分享描述
                msg.description = description;

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = link;
                msg.mediaObject = webpage;
                Bitmap thumb;
                //获取要导入的图片
                if (bitmap != null) {
                    thumb = Bitmap.createScaledBitmap(bitmap, 180, 180, false);
                    msg.setThumbImage(thumb);
                } else {
                    Bitmap bmp;
                    if (imageID == -1) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        bmp = BitmapFactory.decodeResource(AppBootstrap.application.getResources(),
                                R.drawable.ic_launcher);
                    } else {
                        bmp = BitmapFactory.decodeResource(AppBootstrap.application.getResources(), imageID);
                    }
                    thumb = Bitmap.createScaledBitmap(bmp, 180, 180, false);
                    msg.setThumbImage(thumb);
                }
                //进行分享
                if (type == 1) {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = createTransaction("demoapp");
                    req.message = msg;
                    if (flag == 1) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                    } else {
                        api.sendReq(req);
                    }
                } else if (type == 0) {
                    GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                    resp.transaction = getTransaction();
                    resp.message = msg;
                    api.sendResp(resp);
                }
                //回收缩略图
                if (thumb != null) {
                    thumb.recycle();
                }
                returnInt = 0;
                break;
            case -1:
                ToastUtil.showToast(AppBootstrap.getResourceString(R.string.wxaccount_text_weixin_version_nothold));
                break;
            case 0:
                ToastUtil.showToast(AppBootstrap.getResourceString(R.string.wxaccount_text_weixin_nofix));
                break;
            case 2:
                ToastUtil.showToast(AppBootstrap.getResourceString(R.string.wxaccount_text_weixin_examine_fail));
                break;
        }
        return returnInt;

    }

    /**
     * Returns 2 when no API object exists, 0 when WeChat is not installed, -1 when its API is
     * unsupported or older than the threshold, and 1 otherwise.
     */
    public int checkApiStatus() {
        int status = 1;
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                status = 0;
            } else if (api.isWXAppSupportAPI()
                    // 支持分享到朋友圈的最低微信版本
                    && api.getWXAppSupportAPI() >= 553779201) {
                // Each check that reaches status 1 registers the app again; a false result still
                // leaves the status at 1.
                if (!api.registerApp("YOUR_WX_APP_ID")) {
                    // 注册结果未处理
                }
            } else {
                status = -1;
            }
        } else {
            status = 2;
        }
        return status;
    }
}
