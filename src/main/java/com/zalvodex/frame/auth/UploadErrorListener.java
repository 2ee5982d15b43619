/*
 * Receives failed upload requests and changes nothing, so the record stays at the head of the
 * queue.
 */
package com.zalvodex.frame.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadErrorListener implements Response.ErrorListener {
	final AnalyzeUploader owner;
	UploadErrorListener(final AnalyzeUploader uploader) {
		this.owner = uploader;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {

	}

}
