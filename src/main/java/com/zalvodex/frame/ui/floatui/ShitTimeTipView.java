/*
 * Floating tip that shows a time value and removes itself three seconds after it is built. The
 * constructor schedules TipTimerTask on a Timer. Its background thread sends a message to the
 * view's TipHandler, which asks FloatWindowManager to remove the tip on the handler's thread.
 */
package com.zalvodex.frame.ui.floatui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.util.AppUtils;
import com.lorrovia.R;

import java.util.Timer;
import java.util.TimerTask;

public class ShitTimeTipView extends LinearLayout {
	private final String TAG = "ShitTimeTipView";
	private TextView timeText;
	private WindowManager windowManager;
	public int screenWidth;
	public int screenHeight;
	
	private TimerTask timerTask;
	private Timer timer;
	
	/**
	 * Created with the field initialisers, so it is bound to the Looper of the thread running the
	 * constructor.
	 */
	Handler handler = new TipHandler(this);

	public ShitTimeTipView(Context context) {
		super(context);
		
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_shit_time, this);
		timeText = (TextView)findViewById(R.id.tv_time);
		
		screenWidth = AppUtils.getScreenWidth(context);
		screenHeight = AppUtils.getScreenHeight(context);
		
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TipTimerTask(this);
		}
		
		timer.schedule(timerTask, 3000);
	}

	private WindowManager.LayoutParams layoutParams;

	public void setParams(WindowManager.LayoutParams params) {
		this.layoutParams = params;
	}
	
	public void setTime(int value) {
		timeText.setText(value + "");
	}
}
