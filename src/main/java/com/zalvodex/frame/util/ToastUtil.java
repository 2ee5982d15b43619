/*
 * Shows a short toast with the given text, using the application object held by AppBootstrap as
 * context.
 */
package com.zalvodex.frame.util;

import android.widget.Toast;

import com.zalvodex.frame.app.AppBootstrap;

public class ToastUtil {
    public static void showToast(String text){
        Toast.makeText(AppBootstrap.application,text,Toast.LENGTH_SHORT).show();
    }

    public static void doNothing(String args){

    }
}
