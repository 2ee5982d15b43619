/*
 * Decodes an image into the given options, so the bounds-probing code need not know the image's
 * source.
 */
package com.zalvodex.frame.util;

import android.graphics.BitmapFactory;

/**
 * bitmap解码接口
 *
 */
 interface BitmapDecoder {

    void decode(BitmapFactory.Options options);
}
