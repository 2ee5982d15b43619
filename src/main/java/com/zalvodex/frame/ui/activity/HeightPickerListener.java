/*
 * Applies a height picked in the category dialog: it shows the value with a "cm" suffix, so 175
 * becomes "175cm", and stores the raw number in the activity's stature field.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.OnCategorySelectListener;

class HeightPickerListener implements OnCategorySelectListener {
		
		final CompleteInfoActivity activity;
		
		HeightPickerListener(CompleteInfoActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onCategorySelected(int category) {
			activity.statureText.setVisibility(View.VISIBLE);
			activity.statureText.setText(new StringBuilder().append(category)
					.append("cm").toString());
			activity.stature = category;
		}
	}
