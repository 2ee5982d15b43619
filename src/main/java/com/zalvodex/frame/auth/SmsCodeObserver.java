/*
 * Watches the SMS inbox and hands a verification code to a Handler. On each change it queries
 * inbox messages from the last ten minutes, newest first, and takes the first body that starts
 * with a fixed prefix. The code is sent as a Message with what=1 and the code string as obj. The
 * same Handler also serves as the observer's callback handler.
 */
package com.zalvodex.frame.auth;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zalvodex.frame.log.Logger;

public class SmsCodeObserver extends ContentObserver {
    private Context context;
    private Handler handler;

    public SmsCodeObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean z) {
        Uri uri = Uri.parse("content://sms/inbox");
        // 10*60*1000 is 600,000 ms, so only messages dated within the last ten minutes are read,
        // newest first.
        Cursor cursor = this.context.getContentResolver().query(uri, null, " date >  " + (System.currentTimeMillis() - 10*60*1000), null, "date desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String string = cursor.getString(cursor.getColumnIndex("body"));
                if (string.startsWith("【便便科技】")) {
                    // 验证码位于短信正文的固定位置
                    String verifyCode = string.substring(10, 14);
                    Logger.info("SmsContentObserver", "verifyCode received");
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = verifyCode;
                    this.handler.sendMessage(message);
                    // Stops after the newest matching message, so at most one code is sent per
                    // change.
                    break;
                }
            }
            cursor.close();
        }
    }
}
