package com.zalvodex.frame.ui.activity;

/**
 * Volley error callback that dismisses the progress dialog, if one exists.
 */
class ProgressDismissErrorListener implements com.android.volley.q {
	final EditUserInfoActivity activity;

	ProgressDismissErrorListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.android.volley.b.g error) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
