/*
 * Error listener for the icon download in ShareDialog.loadImageForSina. A failed download ends
 * with no share and no message.
 */
package com.zalvodex.frame.ui.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SinaShareErrorListener implements Response.ErrorListener {

	final ShareDialog dialog;

	SinaShareErrorListener(ShareDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
