/*
 * On a failed request it only closes the activity's progress dialog, if one exists; no message is
 * shown to the user.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProgressDismissErrorListener implements Response.ErrorListener {
	final EditUserInfoActivity activity;

	ProgressDismissErrorListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
