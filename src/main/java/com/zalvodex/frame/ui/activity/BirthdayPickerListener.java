/*
 * Receives the birthday picked in a date dialog, shows it as a year-month-day label and stores it
 * on the activity through DateUtil.ymdToSeconds.
 */
package com.zalvodex.frame.ui.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.zalvodex.frame.util.DateUtil;

class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
		
		final CompleteInfoActivity activity;
		
		BirthdayPickerListener(CompleteInfoActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// DatePicker months are zero-based, hence the +1 in both the label and the stored
			// value: picking 1990, 4, 15 shows 1990年5月15日.
			activity.birthdayText.setVisibility(View.VISIBLE);
			activity.birthdayText.setText(new StringBuilder().append(year)
					.append("年").append(monthOfYear + 1).append("月")
					.append(dayOfMonth).append("日").toString());
			activity.birthday = DateUtil.ymdToSeconds(year, monthOfYear + 1, dayOfMonth);
		}
	}
