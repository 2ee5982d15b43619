/*
 * Implements Volley's ImageLoader.ImageCache with an in-memory LruCache keyed by image URL.
 * Entries are weighed by their byte count against a limit of one eighth of the maximum heap, so
 * the least recently used bitmaps are evicted once that limit is reached.
 */
package com.zalvodex.frame.bean;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.zalvodex.frame.log.Logger;

@SuppressLint("NewApi")
public class BitmapCache implements ImageLoader.ImageCache {

    private LruCache mCache;

    public BitmapCache() {
        // maxMemory() is in bytes and sizeOf below returns bytes, so the limit and the entries use
        // the same unit; a 256 MB heap gives a limit of about 32 MB.
        int maxSize = (int) Runtime.getRuntime().maxMemory()/8 ;
        Logger.info("MMM", "maxSize = "+ maxSize);
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void clear() {
    	Logger.warn("leslie", "clear");
    }

    @Override
    public Bitmap getBitmap(String url) {
        // A null return is a cache miss, and Volley then fetches the image.
        return (Bitmap)mCache.get(url);
    }

    public void invalidateBitmap(String arg0) {
    	Logger.warn("leslie", "invalidateBitmap");
    	
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
    	// LruCache rejects null values, so a null bitmap is simply not stored.
    	if(bitmap!=null){
    		mCache.put(url, bitmap);
    	}
    }
}
