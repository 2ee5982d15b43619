package com.zalvodex.frame.ui.activity;

import android.webkit.JavascriptInterface;

import com.zalvodex.frame.log.Logger;

/**
 * Bridge object that lets page JavaScript pass a joke string back to the activity.
 */
public class JokeJsInterface {

    String joke;
    final ShowJokeActivity activity;

    public JokeJsInterface(ShowJokeActivity activity) {
        this.activity = activity;
        // Starts empty, so readers get "" rather than null before the page calls back.
        this.joke = "";
    }

    /**
     * Without this annotation WebView JavaScript cannot call the method on Android 4.2 and later.
     */
    @JavascriptInterface
    public void getJokeFromJs(String joke) {
        Logger.info("fun1", "--------------" + joke);
        this.joke = joke;
    }

}
