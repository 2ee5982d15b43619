/*
 * Handler on the register screen that writes a message's obj into the code field when what is 1
 * and ignores every other value.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Concatenating with "" turns a null obj into the text "null".
                activity.codeEdit.setText("" + msg.obj);
                break;
        }
    }
}
