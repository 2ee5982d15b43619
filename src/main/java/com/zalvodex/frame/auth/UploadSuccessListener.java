/*
 * Handles server replies to record uploads and keeps the upload chain going.
 */
package com.zalvodex.frame.auth;

import android.annotation.SuppressLint;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class UploadSuccessListener implements Response.Listener {
	final AnalyzeUploader owner;
	UploadSuccessListener(final AnalyzeUploader uploader) {
		owner = uploader;
	}

	@Override
	public void onResponse(Object jjo) {
		handleResponse((JSONObject) jjo);
	}

	@SuppressLint("NewApi")
	public void handleResponse(JSONObject jo) {
		if (jo == null) {
			return;
		}
		if (jo == null) {
			return;

		} else {

			// A reply without code reads as 0 and counts as a failure: the msg is toasted, the
			// queue stays as it is and no further upload starts.
			int code = jo.optInt("code");
			String msg = jo.optString("msg");
			Logger.info("ShitAnalyzeManager", "response = " + jo.toString());

			if (code != 200) {
				ToastUtil.showToast(msg);
			} else {

				if (owner.uploadQueue != null) {
					if (owner.uploadQueue.length() > 0) {

						// Only a code-200 reply drops the head record and saves the queue, then
						// uploadNext sends the next one.
						owner.uploadQueue.remove(0);
						owner.saveQueue();
					}
				}
				
				owner.uploadNext();
				
			}

		}

	}

}
