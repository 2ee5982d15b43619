package com.zalvodex.frame.ui.activity;

import com.android.volley.q;
import com.android.volley.b.g;
import com.zalvodex.frame.util.ToastUtil;

class CompleteInfoErrorListener implements q {
		
		final CompleteInfoActivity activity;
		CompleteInfoErrorListener(CompleteInfoActivity activity) {
			this.activity = activity;

		}
		
		@Override
		public void a(g volleyError) {
			ToastUtil.showToast("网络故障");
		}
	}
