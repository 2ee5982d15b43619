package com.zalvodex.frame.h.loader;

import android.graphics.Bitmap;

/**
 * 基础callback
 */
public interface ImageCallback{  
    // url 仅用于回调时确认对应的请求
    public void onImageLoaded(Bitmap bitmap, String url);  
}
