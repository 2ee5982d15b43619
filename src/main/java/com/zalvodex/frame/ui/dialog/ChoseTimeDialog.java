/*
 * Shows a full-width dialog anchored to the bottom of the window with three cyclic wheels for
 * year, month and day, and reports the picked date through a DatePickerDialog.OnDateSetListener.
 * The constructor builds the wheel labels, selects today's date and attaches scroll listeners to
 * the year and month wheels. The day wheel's labels come from daysOf, which picks a shared static
 * day table by 0-based month and year. setDate can move all three wheels after construction;
 * cancel only dismisses, while complete turns wheel indices back into a date, calls the listener,
 * then dismisses.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.ui.widget.StringWheelAdapter;
import com.zalvodex.ui.widget.WheelView;
import com.lorrovia.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom-anchored wheel picker for a year, month and day. Years run from 1900 up to the year after
 * the current one, and the chosen date is passed to the listener with a 0-based month.
 */
public class ChoseTimeDialog extends Dialog implements View.OnClickListener {
	private LinearLayout modifyIconLayout;
	private TextView cancelView;
	private TextView completeView;
	private TextView titleView;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private final String tag = "ChoseTimeDialog";
    /**
     * Computed once when the class loads, so it stays fixed for the life of the process; being one
     * past the current year, it makes the year wheel end at the current year.
     */
    private static final int maxYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR)+1;

	public ChoseTimeDialog(Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(true);
        // Full width, content height, no vertical offset and bottom gravity; setAttributes
        // reapplies the edited attribute object so the window picks up these changes.
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(getWindow().getAttributes());
        // An owner activity is set only when the context is an Activity; other contexts leave it
        // unset.
        if (context instanceof Activity) setOwnerActivity((Activity)context);
		dateSetListener = onDateSetListener;
        // The layout must be inflated before initViews, because findViewById only finds views in
        // content that has already been set.
        setContentView(R.layout.dialog_chose_time);
        Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1; // 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);
		// Month labels are two digits, so index 0 is "01" and index 11 is "12"; the wheel index
		// equals the 0-based month.
		final String months[] = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = String.valueOf(i+1);
			if(months[i].length() < 2) {
				months[i] = "0" + months[i];
			}
		}
		initViews();
		// The array has maxYear - 1900 entries, so index 0 is 1900 and the last index is the
		// current year; a year maps to index year - 1900.
		final String years[] = new String[maxYear-1900]; 
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(i+1900);
		}
		 monthWheel.setAdapter(new StringWheelAdapter(months));
		 monthWheel.setCyclic(true);
		 monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
		 yearWheel.setAdapter(new StringWheelAdapter(years));
		 // Selects the current year, which is the last entry.
		 yearWheel.setCurrentItem(curYear - 1900);
		 yearWheel.setCyclic(true);
		 yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
		/* 滚动监听 */
		 yearWheel.a(new ChoseTimeYearScrollListener(this));
		 monthWheel.setAdapter(new StringWheelAdapter(months));
		 monthWheel.setCurrentItem(curMonth-1);
		 monthWheel.setCyclic(true);
		 monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
		/* 滚动监听 */
		 monthWheel.a(new ChoseTimeMonthScrollListener(this));
		// Fills the day wheel for the current month and year before today is selected, since the
		// day index needs labels to point into.
		this.refreshDays(dayWheel, curMonth-1, curYear);
		// Converts the day of month to a wheel index, e.g. the 15th becomes index 14.
		dayWheel.setCurrentItem(curDate - 1);
		dayWheel.setCyclic(true);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
		cancelView.setOnClickListener(this);
		completeView.setOnClickListener(this);
	}
	
    /**
     * Swaps the day labels for the given 0-based month and year, keeping the selected index when
     * it still fits and otherwise clamping to the last day. Example: with index 30 (day 31)
     * selected, switching to February of a common year gives 28 labels, so the index becomes 27
     * (day 28). Package-private, so other classes in this package can call it.
     */
    final void refreshDays(WheelView dayWheel, int month, int year) {
        int currentDay = dayWheel.getCurrentItem();
        String[] days = daysOf(year, month);
        dayWheel.setAdapter(new StringWheelAdapter(days));
        dayWheel.setCurrentItem(Math.min(currentDay, days.length - 1));
    }
    
    /**
     * Works like refreshDays but selects the given 0-based day index instead of keeping the
     * current one, clamped the same way; e.g. index 30 in a 30-day month becomes 29.
     */
    private void setDays(WheelView dayWheel, int month, int year, int day) {
    	String[] days = daysOf(year, month);
        dayWheel.setAdapter(new StringWheelAdapter(days));
        dayWheel.setCurrentItem(Math.min(day, days.length - 1));
    }

	/**
	 * Label tables built once in the static block and shared by every instance; each holds
	 * two-digit day strings starting at "01".
	 */
	static String[] days31 = new String[31];
	static String[] days30;
	static String[] days28;
	static String[] days29;
	static String[][] daysByMonth;
	static{
		for (int i = 0; i < days31.length; i++) {
			days31[i] = String.valueOf(i+1);
			if(days31[i].length() < 2) {
				days31[i] = "0" + days31[i];
			}
		}
		days30 = new String[30];
		for (int i = 0; i < days30.length; i++) {
			days30[i] = String.valueOf(i+1);
			if(days30[i].length() < 2) {
				days30[i] = "0" + days30[i];
			}
		}
		days28 = new String[28];
		for (int i = 0; i < days28.length; i++) {
			days28[i] = String.valueOf(i+1);
			if(days28[i].length() < 2) {
				days28[i] = "0" + days28[i];
			}
		}
		days29 = new String[29];
		for (int i = 0; i < days29.length; i++) {
			days29[i] = String.valueOf(i+1);
			if(days29[i].length() < 2) {
				days29[i] = "0" + days29[i];
			}
		}
        // Indexed by 0-based month, so index 1 is February with the common-year table; daysOf
        // substitutes the 29-day table in leap years.
        daysByMonth = new String[][]{
        		days31, days28, days31, days30, days31, days30, days31,
                days31, days30, days31, days30, days31
            };
	}
    /**
     * Returns the day labels for a 0-based month. Because && binds tighter than ||, the leap test
     * reads as (divisible by 4 and not by 100) or divisible by 400, so a year divisible by 400
     * gets 29 days and one divisible by 100 but not 400 gets 28.
     */
    private String[] daysOf(int year, int month) {
        String[] days = daysByMonth[month];
        // If it's February
        if (month == 1) {
            // February has 29 days in a leap year
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                days = days29;
            }
        }
        return days;
    }

	public void initViews(){
        modifyIconLayout = (LinearLayout)findViewById(R.id.layoutModifyIcon);
		cancelView = (TextView)findViewById(R.id.tv_cancel);
		completeView = (TextView)findViewById(R.id.tv_complete);
		titleView = (TextView)findViewById(R.id.tv_title);
		yearWheel = (WheelView)findViewById(R.id.yearwheel);
		monthWheel = (WheelView)findViewById(R.id.monthwheel);
		dayWheel = (WheelView)findViewById(R.id.daywheel);
	}
	
	/**
	 * Null or 0 leaves the wheels unchanged. Otherwise the year and month from DateUtil become
	 * indices by subtracting 1900 and 1, and setDays rebuilds the day labels for that month and
	 * year before selecting the day, so a day past the month's end is clamped.
	 */
	public void setDate(Integer date){
        if(date != null && date != 0){
        	Logger.info(tag, "date = " + date);
        	Logger.info(tag, "TimeUtil.getYear(date) = " + DateUtil.yearOf(date));
        	yearWheel.setCurrentItem(DateUtil.yearOf(date) - 1900);
        	monthWheel.setCurrentItem(DateUtil.monthOf(date)- 1);
        	setDays(dayWheel, DateUtil.monthOf(date) - 1, DateUtil.yearOf(date), DateUtil.dayOfMonth(date) - 1);
	    }
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_complete:
			// Logs the raw wheel indices, not calendar values.
			Logger.info(tag, "year = " + yearWheel.getCurrentItem() + " month = " + monthWheel.getCurrentItem() + " day = " + dayWheel.getCurrentItem());
			// Converts wheel indices back to calendar values. The month passed on is 0-based,
			// as DatePickerDialog passes it. The picker argument is null.
			dateSetListener.onDateSet(null, yearWheel.getCurrentItem() + 1900, monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setOnDismissListener(
			DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}

}
