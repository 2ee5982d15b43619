package com.zalvodex.frame.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;

/**
 * Shows the chosen date, converts it to a timestamp and sends it as the birthday field.
 */
class BirthdayPickedListener implements DatePickerDialog.OnDateSetListener {
	final EditUserInfoActivity activity;

	BirthdayPickedListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.birthdayText.setTextColor(-1);
		// the picker's month is zero-based
		activity.birthdayText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");

		// The month is passed zero-based, as the picker supplies it.
		activity.birthday = DateUtil.toTimestamp(year, monthOfYear, dayOfMonth);

		Logger.info("EditUserInfoActivity", "birb = " + DateUtil.format(activity.birthday) + "  " + activity.birthday);
		// Sends the value through updateField's integer path, which stores it in user.birthday.
		activity.updateField("birthday", activity.birthday);
	}
}
