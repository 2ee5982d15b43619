/*
 * Handler that accepts every message and takes no action for any what value.
 */
package com.lorrovia.wxapi;

import android.os.Handler;
import android.os.Message;

class ShareResultHandler extends Handler {
	 
    @Override  
    public void handleMessage(Message msg) {
        switch (msg.what) {  
            default:  
                break;  
        }  
    }  
}
