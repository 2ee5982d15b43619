/*
 * Applies a recommend update to whichever list the event targets: onEvent changes tucaoList and
 * refreshes the adapter, while onOtherEvent changes hotList and refreshes the header. Each method
 * stops at the first item whose id matches.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.bean.Splite;
import com.zalvodex.frame.event.LongIntIntObserver;

class SplitRecommendListener extends LongIntIntObserver {
	final SplitDetailActivity activity;

	SplitRecommendListener(SplitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(long id, int recommends, int isrecommend) {
		super.onEvent(id, recommends, isrecommend);
		if(activity.tucaoList != null && activity.tucaoList.size() > 0){
			int size = activity.tucaoList.size();
			for(int k = 0; k < size; k++){
				// id is a Long, unboxed here for comparison with the primitive event id.
				if(activity.tucaoList.get(k).id.longValue() == id){
					activity.tucaoList.get(k).recommends = recommends;
					activity.tucaoList.get(k).isrecommend = isrecommend;
					break;
				}
			}
			// Runs whenever the list is non-empty, even if no item matched.
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onOtherEvent(long id, int recommends, int isrecommend) {
		super.onOtherEvent(id, recommends, isrecommend);
		if(activity.hotList != null && activity.hotList.size() > 0){
			int size = activity.hotList.size();
			for(int k = 0; k < size; k++){
				if(activity.hotList.get(k).id.longValue() == id){
					activity.hotList.get(k).recommends = recommends;
					activity.hotList.get(k).isrecommend = isrecommend;
					// Unlike onEvent, the header is refreshed only when a match is found and
					// header is non-null.
					if(activity.header != null){
						activity.header.updateItems(activity.hotList);
					}
					break;
				}
			}
		}
	}
}
