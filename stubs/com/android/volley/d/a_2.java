package com.android.volley.d;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.request.ImageRequest;

// Stand-in for Volley's obfuscated image request `d.a_2` (= com.android.volley.request.ImageRequest),
// with a(boolean) = setShouldCache.
public class a_2 extends ImageRequest {
	public a_2(String url, Resources resources, ContentResolver resolver, Response.Listener<Bitmap> listener,
			int maxWidth, int maxHeight, Bitmap.Config config, Response.ErrorListener errorListener) {
		super(url, resources, resolver, listener, maxWidth, maxHeight, config, errorListener);
	}

	public Request<?> a(boolean shouldCache) {
		return setShouldCache(shouldCache);
	}
}
