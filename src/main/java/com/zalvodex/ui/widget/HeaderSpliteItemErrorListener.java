package com.zalvodex.ui.widget;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

	/**
	 * Any request failure only shows a toast; the like state and count are left unchanged.
	 */
	class HeaderSpliteItemErrorListener implements com.android.volley.q{
		
		final HeaderSpliteItemView headerView;
		
		HeaderSpliteItemErrorListener(HeaderSpliteItemView owner){
			headerView = owner;
		}
		
		@Override
		public void a(com.android.volley.b.g error) {
			Logger.debug("HeaderSpliteItemView", "errorHeaderSpliteItemView");
			ToastUtil.showToast("点赞失败");
		}
	}
