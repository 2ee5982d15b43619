/*
 * Volley error callback for a praise request on a HeaderSpliteItemView: any error is logged and a
 * failure toast is shown, and the view's state is left unchanged.
 */
package com.zalvodex.ui.widget;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

	class HeaderSpliteItemErrorListener implements Response.ErrorListener{
		
		final HeaderSpliteItemView headerView;
		
		HeaderSpliteItemErrorListener(HeaderSpliteItemView owner){
			headerView = owner;
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			Logger.debug("HeaderSpliteItemView", "errorHeaderSpliteItemView");
			ToastUtil.showToast("点赞失败");
		}
	}
