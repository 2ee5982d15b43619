/*
 * Volley error callback for the profile-completion request; it only shows a network-failure toast,
 * so the activity and the values entered on it stay as they were.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class CompleteInfoErrorListener implements Response.ErrorListener {
		
		final CompleteInfoActivity activity;
		CompleteInfoErrorListener(CompleteInfoActivity activity) {
			this.activity = activity;

		}
		
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			ToastUtil.showToast("网络故障");
		}
	}
