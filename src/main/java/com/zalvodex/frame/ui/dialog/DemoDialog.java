/*
 * Builds a year, month and day wheel picker inside onCreate rather than the constructor, so the
 * wheels are set up only when the dialog is first created. Years run from 1900 to the current
 * year, and months and days use two-digit labels. The day wheel's labels come from daysOf, which
 * chooses among static day tables by 0-based month and leap year. Scroll listeners are attached to
 * the year and month wheels; onClick only moves focus to one of four text views, chosen by the
 * clicked id.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.zalvodex.ui.widget.StringWheelAdapter;
import com.zalvodex.ui.widget.WheelView;
import com.lorrovia.R;

import java.util.Calendar;
import java.util.Locale;

public class DemoDialog extends Dialog implements View.OnClickListener {

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private TextView friendView;
    private TextView webchatView;
    private TextView sinaView;
    private TextView qqzoneView;
    /**
     * Set once at class load to one past the current year, which makes the year array end at the
     * current year.
     */
    private static final int maxYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR)+1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout is set first so that initViews can find the wheels.
        setContentView(R.layout.dialog_demo);
        Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1; // 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);
		final String months[] = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = String.valueOf(i+1);
			if(months[i].length() < 2) {
				months[i] = "0" + months[i];
			}
		}
		initViews();
		// The array has maxYear - 1900 entries: index 0 is 1900, the last index is the current
		// year, and a year maps to index year - 1900.
		final String years[] = new String[maxYear-1900]; 
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(i+1900);
		}
		 monthWheel.setAdapter(new StringWheelAdapter(months));
		 monthWheel.setCyclic(true);
		 monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
		 yearWheel.setAdapter(new StringWheelAdapter(years));
		 yearWheel.setCurrentItem(curYear - 1900);
		 yearWheel.setCyclic(true);
		 yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
		/* 滚动监听 */
		 yearWheel.a(new DemoYearScrollListener(this));
		 monthWheel.setAdapter(new StringWheelAdapter(months));
		 monthWheel.setCurrentItem(curMonth-1);
		 monthWheel.setCyclic(true);
		 monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
		/* 滚动监听 */
		 monthWheel.a(new DemoMonthScrollListener(this));
		// Fills the day wheel for the current month before today's index is selected.
		this.refreshDays(dayWheel, curMonth-1, curYear);
		dayWheel.setCurrentItem(curDate - 1);
		dayWheel.setCyclic(true);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	protected DemoDialog() {
		super(null);
	}
	
    /**
     * Replaces the day labels for a 0-based month and year, keeping the selected index if it still
     * fits and otherwise clamping to the last day; e.g. index 30 (day 31) in February of a leap
     * year becomes 28 (day 29).
     */
    final void refreshDays(WheelView dayWheel, int month, int year) {
        int currentDay = dayWheel.getCurrentItem();
        String[] days = daysOf(year, month);
        dayWheel.setAdapter(new StringWheelAdapter(days));
        dayWheel.setCurrentItem(Math.min(currentDay, days.length - 1));
    }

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
        // Indexed by 0-based month; February defaults to the 28-day table.
        daysByMonth = new String[][]{
        		days31, days28, days31, days30, days31, days30, days31,
                days31, days30, days31, days30, days31
            };
	}
    /**
     * Returns the 29-day table for February only when the year is divisible by 4 and not by 100,
     * or divisible by 400; every other case uses the month's own table.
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
		yearWheel = (WheelView)findViewById(R.id.yearwheel);
		monthWheel = (WheelView)findViewById(R.id.monthwheel);
		dayWheel = (WheelView)findViewById(R.id.daywheel);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_friend:
			friendView.requestFocus();
			break;
		case R.id.tv_webchat:
			webchatView.requestFocus();
			break;
		case R.id.tv_sina:
			sinaView.requestFocus();
			break;
		case R.id.tv_qqzone:
			qqzoneView.requestFocus();
			break;
		}
	}


}
