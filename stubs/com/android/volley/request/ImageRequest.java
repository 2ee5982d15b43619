package com.android.volley.request;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.android.volley.Response;

// Stand-in for the VolleyPlus-style com.android.volley.request.ImageRequest: hands on to
// toolbox.ImageRequest (the Resources/ContentResolver arguments serve local images there; the
// app passes null and loads only URLs).
public class ImageRequest extends com.android.volley.toolbox.ImageRequest {
	public ImageRequest(String url, Resources resources, ContentResolver resolver, Response.Listener<Bitmap> listener,
			int maxWidth, int maxHeight, Bitmap.Config config, Response.ErrorListener errorListener) {
		super(url, listener, maxWidth, maxHeight, config, errorListener);
	}
}
