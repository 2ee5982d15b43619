/*
 * Handles the birthday date picker. It shows the chosen day in year-month-day Chinese form, turns
 * the day into a seconds value on the activity, and sends that value as the birthday field.
 */
package com.zalvodex.frame.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;

class BirthdayPickedListener implements DatePickerDialog.OnDateSetListener {
	final EditUserInfoActivity activity;

	BirthdayPickedListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// -1 is the ARGB int 0xFFFFFFFF, opaque white.
		activity.birthdayText.setTextColor(-1);
		// the picker's month is zero-based
		activity.birthdayText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");

		// The picker's zero-based month is made one-based for the y-M-d date.
		activity.birthday = DateUtil.ymdToSeconds(year, monthOfYear + 1, dayOfMonth);

		Logger.info("EditUserInfoActivity", "birb = " + DateUtil.formatChineseDate(activity.birthday) + "  " + activity.birthday);
		// This runs after activity.birthday is set, so the request carries the new value.
		activity.updateField("birthday", activity.birthday);
	}
}
