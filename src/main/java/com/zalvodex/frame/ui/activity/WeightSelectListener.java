/*
 * Treats the picked type number as kilograms: 60 is shown as "60kg" and sent as the int weight
 * field.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.dialog.OnTypeSelectListener;

class WeightSelectListener implements OnTypeSelectListener {
	final EditUserInfoActivity activity;

	WeightSelectListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTypeSelected(int type) {
		activity.weightText.setTextColor(-1);
		activity.weightText.setText(type + "kg");
		activity.updateField("weight", type);
	}
}
