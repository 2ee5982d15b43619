/*
 * Volley success callback for the praise toggle on a HeaderSpliteItemView. A JSON reply with code
 * 200 flips splite.isrecommend between 0 and 1, moves recommends by one, swaps the icon, updates
 * the count text and notifies LongIntIntObserverHub. Any other code shows the reply's msg as a
 * toast.
 */
package com.zalvodex.ui.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.volley.Response;
import com.zalvodex.frame.event.LongIntIntObserverHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

import org.json.JSONObject;

	class HeaderSpliteItemResponseListener implements
	Response.Listener {

		final HeaderSpliteItemView headerView;
	
		HeaderSpliteItemResponseListener(HeaderSpliteItemView owner){
			headerView = owner;
		}
		
		@Override
		public void onResponse(Object response) {
			// Volley's untyped callback; the reply is cast to JSONObject and handled below.
			onResponse((JSONObject) response);
		}
		
		public void onResponse(JSONObject response) {
			if (response != null) {
				Logger.info("HeaderSpliteItemView",
						"response = " + response.toString());

				// optInt yields 0 when code is missing, so such a reply takes the toast branch.
				int code = response.optInt("code");
				String msg = response.optString("msg");
				if (code != 200) {
					ToastUtil.showToast(msg);
				} else {
					
					if(headerView.splite.isrecommend == 0){
						// Only switching on plays the zoom animation.
						Animation zoomOut = AnimationUtils.loadAnimation(headerView.getContext(), R.anim.zoom_out);
						headerView.praiseIcon.startAnimation(zoomOut);
						headerView.splite.isrecommend = 1;
						headerView.splite.recommends++;
						headerView.praiseIcon.setImageResource(R.drawable.ic_agree);
					}else{
						headerView.splite.isrecommend = 0;
						headerView.splite.recommends--;
						headerView.praiseIcon.setImageResource(R.drawable.ic_disagree);
					}
					headerView.praiseCountText.setText(String.valueOf(headerView.splite.recommends));
					
					LongIntIntObserverHub.notifyEvent(headerView.splite.id, headerView.splite.recommends,
							headerView.splite.isrecommend);
				}
			}
		}
	}
