/*
 * Callback for the city picker: it makes the city label visible, shows the picked text and keeps
 * the same text in the activity's city field.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.cell.StringCallback;

class CityPickerListener implements StringCallback {
		
		final CompleteInfoActivity activity;
		
		CityPickerListener(CompleteInfoActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onText(String text) {
			activity.cityText.setVisibility(View.VISIBLE);
			activity.cityText.setText(text);
			activity.city = text;
		}
	}
