/*
 * Applies a weight picked in the type dialog: it shows the value with a "kg" suffix, so 60 becomes
 * "60kg", and keeps the plain integer in the activity's weight field.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.OnTypeSelectListener;

class WeightPickerListener implements OnTypeSelectListener {
		
		final CompleteInfoActivity activity;
		
		WeightPickerListener(CompleteInfoActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onTypeSelected(int type) {
			activity.weightText.setVisibility(View.VISIBLE);
			activity.weightText.setText(new StringBuilder().append(type)
					.append("kg").toString());
			activity.weight = type;
		}
	}
