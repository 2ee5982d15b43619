/*
 * Handles the view-original choice of a message's action dialog by opening the item's source
 * topic. item.source 1 opens ForumDetailActivity and any other value opens HealthDetailActivity;
 * the item id travels as a Long extra under the key "id". The activity is started before the
 * choice dialog is dismissed.
 */
package com.zalvodex.frame.ui.cityselect;

import android.content.Intent;
import android.view.View;

import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.ui.activity.ForumDetailActivity;
import com.zalvodex.frame.ui.activity.HealthDetailActivity;
import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.OnForumSelectListener;

class ViewOriginalDialogListener implements OnForumSelectListener {

	final UserMessageFragment fragment;
	private final ReciveMsgDetailItem item;

	ViewOriginalDialogListener(UserMessageFragment fragment, ReciveMsgDetailItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onForumSelected(View v, ForumSelectDialog dialog) {
		Intent intent;
		if(item.source == 1){
			intent = new Intent(fragment.getActivity(), ForumDetailActivity.class);
		}else{
			intent = new Intent(fragment.getActivity(), HealthDetailActivity.class);
		}
		intent.putExtra("id", Long.valueOf(item.itemId));
		fragment.getActivity().startActivity(intent);
		dialog.dismiss();
	}

}
