/*
 * Decodes an image from a fixed file path into the caller's options, serving BitmapLoader's bounds
 * probe.
 */
package com.zalvodex.frame.util;

import android.graphics.BitmapFactory;

/**
 * bitmap解码,路径形式
 */
class FileBitmapDecoder implements BitmapDecoder {

    private final String path;

    FileBitmapDecoder(String path) {
        this.path = path;
    }

    @Override
    public void decode(BitmapFactory.Options options) {
        BitmapFactory.decodeFile(path, options);
    }
}
