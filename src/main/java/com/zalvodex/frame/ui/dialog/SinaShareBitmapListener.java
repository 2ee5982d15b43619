/*
 * Takes the bitmap that ShareDialog.loadImageForSina downloaded and posts the joke through
 * WeiboShareManager. It uses the same title prefix and joke page link that ShareDialog builds.
 * dialog.joke must hold a Joke.
 */
package com.zalvodex.frame.ui.dialog;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.auth.WeiboShareManager;

class SinaShareBitmapListener implements Response.Listener {

	final ShareDialog dialog;

	SinaShareBitmapListener(ShareDialog dialog){
		this.dialog = dialog;
	}

	public void shareBitmap(Bitmap response) {
		// shareType is fixed at 0 here, and the downloaded icon is attached as the image.
		WeiboShareManager.getInstance().share(dialog.getOwnerActivity(),"@示例公司   "+((Joke)dialog.joke).title,0,response,"sampleapp","http://sampleapp.example/static/joke/joke_"+((Joke)dialog.joke).stype+"_"+((Joke)dialog.joke).id+".html");
	}

	@Override
	public void onResponse(Object response) {
		shareBitmap((Bitmap) response);
	}

}
