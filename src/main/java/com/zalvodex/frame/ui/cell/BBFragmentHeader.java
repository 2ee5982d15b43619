/*
 * Drives the home-screen header that starts and stops a timed session, using the count button's
 * selected state as the session flag. A start stamps AnalyzeUploader, starts FloatService and
 * posts a one-second timer. A stop stamps the stop time, broadcasts a stop intent, removes the
 * floating bubble and stops the service. showScore and showHiddenTip switch the score area between
 * today's score and the in-session hint, and ShitListener is told about starts and stops. The
 * header also opens the feedback, hall and analysis screens, shows the hall head count and ties
 * its Volley queue to window attachment.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.auth.ActivityState;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.service.FloatService;
import com.zalvodex.frame.ui.activity.AnalyzeActivity;
import com.zalvodex.frame.ui.activity.LoginActivity;
import com.zalvodex.frame.ui.activity.ShitShowActivity;
import com.zalvodex.frame.ui.activity.SplitDetailActivity;
import com.zalvodex.frame.ui.dialog.AnalyzeResultDialog;
import com.zalvodex.frame.ui.dialog.ShitMuchDialog;
import com.zalvodex.frame.ui.dialog.ShortShitDialog;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.listener.ShitListener;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class BBFragmentHeader extends LinearLayout implements OnClickListener {
	/**
	 * Its selected state marks a running session. getIsShit reads it, and each completed start or
	 * stop flips it.
	 */
	WidgetStopButton btn_count_time;
	private final String TAG = "BBFragmentHeader";
	/**
	 * Created in each constructor, started when the view is attached and stopped when it is
	 * detached.
	 */
	private RequestQueue requestQueue;
	private Context context;
	private ImageView iv_analyze;
	private ImageView iv_state;
	private ImageView iv_go_feedback;
	private RelativeLayout rl_shit_hall;
	private TextView tv_analyze;
	private TextView tv_shit_num;
	private TextView tv_result;
	TextView tv_tip;
	private TextView tv_date;
	private LinearLayout ly_score;
	private LinearLayout ly_state;
	/**
	 * Optional; every notification checks it for null first.
	 */
	public ShitListener shitListener;

	/**
	 * There is no single-argument constructor, so the header is only created with attributes, for
	 * example from XML.
	 */
	public BBFragmentHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		requestQueue = Volley.newRequestQueue(context);
		this.context = context;
	}

	public BBFragmentHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		requestQueue = Volley.newRequestQueue(context);
		this.context = context;
	}

	/**
	 * Called once from onFinishInflate. The other methods assume these lookups found their views.
	 */
	public void bindViews() {
		btn_count_time = (WidgetStopButton) findViewById(R.id.btn_count_time);
		iv_analyze = (ImageView) findViewById(R.id.iv_analyze);
		iv_state = (ImageView) findViewById(R.id.iv_state);
		iv_go_feedback = (ImageView) findViewById(R.id.iv_go_feedback);
		rl_shit_hall = (RelativeLayout) findViewById(R.id.rl_shit_hall);
		tv_analyze = (TextView) findViewById(R.id.tv_analyze);
		tv_shit_num = (TextView) findViewById(R.id.tv_shit_num);
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_date = (TextView) findViewById(R.id.tv_date);
		ly_score = (LinearLayout) findViewById(R.id.ly_score);
		ly_state = (LinearLayout) findViewById(R.id.ly_state);
	}

	/**
	 * When score is nonzero and the user is logged in, shows today's score. The number, label and
	 * icon are coloured from the Const arrays at the index getScoreIndex returns. Otherwise it
	 * hides the score row, shows the no-test tip and uses slot 5 of the same arrays. A score of 0
	 * always takes the fallback, which is why stopShit passes 0.
	 */
	public void showScore(int score, String result) {
		int index = AppUtils.getScoreIndex(score);
		if (score != 0 && LoginManager.getInstance().isLoggedIn()) {
			tv_tip.setVisibility(View.GONE);
			ly_score.setVisibility(View.VISIBLE);
			tv_result.setVisibility(View.VISIBLE);
			tv_result.setTextColor(Const.scorecolors[index]);
			tv_result.setText(score + "");
			tv_analyze.setText(result + "");
			tv_analyze.setBackgroundResource(Const.textdrawables[index]);
			iv_analyze.setBackgroundResource(Const.drawables[index]);
			tv_analyze.setTextColor(Const.colors[index]);
		} else {
			this.ly_score.setVisibility(View.GONE);
			this.tv_tip.setVisibility(View.VISIBLE);
			this.ly_score.setVisibility(View.GONE);
			this.tv_tip.setText("今天还没有检测呦");
			this.tv_tip.setVisibility(View.VISIBLE);
			tv_analyze.setText(AppBootstrap.getResourceString(R.string.fragment_default_tip));
			tv_analyze.setBackgroundResource(Const.textdrawables[5]);
			iv_analyze.setBackgroundResource(Const.drawables[5]);
			tv_analyze.setTextColor(Const.colors[5]);

		}
		// Set in both branches, which undoes the icon swap made by showHiddenTip.
		iv_state.setBackgroundResource(R.drawable.ic_main_zalvodex);
		Logger.info(TAG, "index = " + index);
	}

	/**
	 * Applies the in-session look: the state icon, slot-5 styling and a hint text. The view
	 * argument is not read.
	 */
	public void showHiddenTip(View v) {
	    iv_state.setBackgroundResource(R.drawable.ic_main_state);
        tv_analyze.setBackgroundResource(Const.textdrawables[5]);
        this.tv_analyze.setText("蹲坑模式下,可以看看便便里的精彩内容");
        tv_analyze.setTextColor(Const.colors[5]);
        iv_analyze.setBackgroundResource(Const.drawables[5]);
	}
	
	/**
	 * Clears only the button state. The uploader, service and bubble are left unchanged.
	 */
	public void resetToggle(){
		btn_count_time.setSelected(false);
	}

    /**
     * Ends a session from outside the button with the same teardown as a long stop, except that no
     * result dialog is shown and firstanalyze is not set. The button state is flipped rather than
     * cleared, so call this only while a session is running.
     */
    public void stopShit(){
        // The stop stamp goes into pendingDuration, while the start stamp is in pendingTime.
        AnalyzeUploader.getInstance().pendingDuration = System.currentTimeMillis();
        AnalyzeUploader.getInstance().enabled = false;
        Intent intent = new Intent("com.lorrovia.stopshit");
        getContext().sendBroadcast(intent);
        FloatWindowManager.removeBubble(AppBootstrap.application);
        Intent i = new Intent(getContext(), FloatService.class);
        getContext().stopService(i);
        showScore(0, "今天还没有检测呦");
        btn_count_time.setSelected(!btn_count_time.isSelected());
        if (shitListener != null) {
            shitListener.onShitStop();
        }
    }
	
	/**
	 * The null check covers calls made before inflation has bound the views. Visibility follows
	 * ActivityState, as in onFinishInflate.
	 */
	public void updateFeedbackVisibility() {
		if (iv_go_feedback == null) {
			return;
		}
		if (!ActivityState.isActivityOn()) {
			iv_go_feedback.setVisibility(View.GONE);
		} else {
			iv_go_feedback.setVisibility(View.VISIBLE);
		}
	}
	
	public boolean getIsShit() {
		return btn_count_time.isSelected();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_count_time:
				// Login and the dailyScore limit are both checked before either branch. A
				// logged-out user, or one over the limit, can neither start nor stop a session
				// here.
				if (!LoginManager.getInstance().isLoggedIn()) {
					Intent intent = new Intent(getContext(), LoginActivity.class);
					getContext().startActivity(intent);
					return;
				}
				
	        	// A dailyScore of 4 or more blocks the button with a toast and ShitMuchDialog. The
	        	// early return leaves the button state and preferences untouched.
	        	if (AnalyzeUploader.getInstance().dailyScore >= 4) {
	        		Logger.logEvent(AnalyticsEvent.ShitTooMuch);
	        		ToastUtil.showToast(AppBootstrap.getResourceString(R.string.shit_above_max));
	        		ShitMuchDialog dialog = new ShitMuchDialog(context);
	        		dialog.show();
	        		return;
	        	}

				boolean isSelected = this.btn_count_time.isSelected();
				if (!isSelected) {
				    Logger.logEvent(AnalyticsEvent.StartShit);
					// The Handler is created once, on the thread running onClick, and reused for
					// later sessions.
					if (handler==null) {
						handler = new Handler();
					}
					
					// startTime is this header's own record of the start, separate from the
					// uploader's pendingTime stamped just below.
					startTime  = System.currentTimeMillis();
					// The timer runnable first runs one second after the start.
					handler.postDelayed(timeRunnable, 1000);

					AnalyzeUploader.getInstance().pendingTime = System.currentTimeMillis();
					AnalyzeUploader.getInstance().enabled = true;
					Intent intent = new Intent(getContext(), FloatService.class);
					getContext().startService(intent);
					
					tv_tip.setVisibility(View.VISIBLE);
					ly_score.setVisibility(View.GONE);
					// The tip shows zero elapsed time until the first timer tick.
					tv_tip.setText("00:00:00");
					showHiddenTip(iv_state);
					// StartShitBroadcastRunnable runs 200 ms later on a new Handler, after the
					// service start has been requested.
					new Handler().postDelayed(new StartShitBroadcastRunnable(this), 200);

                    if (shitListener != null) {
                        shitListener.onShitStart();
                    }
				} else {

                    // sessions shorter than one minute ask for confirmation first
                    if (((int) (System.currentTimeMillis() - AnalyzeUploader.getInstance().pendingTime)) < 60*1000) {
                        // The elapsed time is narrowed to int before the comparison, which is
                        // exact up to 2,147,483,647 ms (about 24.8 days). For example, a stop
                        // 45,000 ms after the start gives 45,000 < 60,000, so StopShitListener
                        // takes over, and the early return keeps the button selected.
                        Logger.logEvent(AnalyticsEvent.ShortShitTime);
                        final ShortShitDialog dialog = new ShortShitDialog(context);
                        dialog.setListener(new StopShitListener(this));
                        dialog.show();
                        return;
                    }

                    Logger.logEvent(AnalyticsEvent.StopShitByMainBtn);

                    // On a long stop the listener is notified before the teardown, the reverse of
                    // the order in stopShit.
                    if (shitListener != null) {
                        shitListener.onShitStop();
                    }
                    AnalyzeUploader.getInstance().pendingDuration = System.currentTimeMillis();
                    AnalyzeUploader.getInstance().enabled = false;
                    Intent intent = new Intent("com.lorrovia.stopshit");
                    getContext().sendBroadcast(intent);

                    FloatWindowManager.removeBubble(AppBootstrap.application);
                    Intent i = new Intent(getContext(), FloatService.class);
                    getContext().stopService(i);
                    // firstanalyze is written here but saved only by the commit after the if-else.
                    PreferenceHelper.getInstance().putBoolean("firstanalyze", true);
                    AnalyzeResultDialog dialog = new AnalyzeResultDialog(context);
                    dialog.show();
                }
                // Reached only on a real start or a long stop. The commit saves any pending
                // writes, and flipping the button last makes the toggle match the branch just
                // taken.
                PreferenceHelper.getInstance().commit();
				this.btn_count_time.setSelected(!isSelected);
				break;
			case R.id.iv_go_feedback:
				Logger.logEvent(AnalyticsEvent.SpitView);
				// This intent is declared at the switch-block level, so the later cases reuse the
				// variable by assignment.
				Intent intent = new Intent(getContext(), SplitDetailActivity.class);
				getContext().startActivity(intent);
				break;
			case R.id.rl_shit_hall:
				Logger.logEvent(AnalyticsEvent.ClickShitHall);
				intent = new Intent(getContext(), ShitShowActivity.class);
				getContext().startActivity(intent);
				break;
			// Opens the analysis screen but, like the count button, first sends logged-out users
			// to the login screen.
			case R.id.iv_state:
				Logger.logEvent(AnalyticsEvent.ShitAnalyze);
				if (!LoginManager.getInstance().isLoggedIn()) {
					intent = new Intent(getContext(), LoginActivity.class);
					getContext().startActivity(intent);
					return;
				}
				intent = new Intent(getContext(), AnalyzeActivity.class);
				getContext().startActivity(intent);
				break;

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		bindViews();
		// Today's date is written once, at inflation, and this class never refreshes it.
		this.tv_date.setText(DateUtil.todayDateString());
		btn_count_time.setOnClickListener(this);
		iv_go_feedback.setOnClickListener(this);
		rl_shit_hall.setOnClickListener(this);
		iv_state.setOnClickListener(this);
		// The first count shown comes from AppBootstrap.hallNum. setShitHallNum replaces it later.
		String num = "<font color='#000000'>蹲坑大厅：当前 </font><font color='#ff5400'>"+AppBootstrap.hallNum + "</font><font color='#000000'> 人正在蹲坑</font>";
		tv_shit_num.setText(Html.fromHtml(num));
		if (!ActivityState.isActivityOn()) {
			iv_go_feedback.setVisibility(View.GONE);
		} else {
			iv_go_feedback.setVisibility(View.VISIBLE);
		}
		// GuideMaskRunnable runs 200 ms after inflation, on a Handler bound to the inflating
		// thread.
		new Handler().postDelayed(new GuideMaskRunnable(this),200);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The pivot is set to the bottom centre of ly_state after each measure, so any scale or
		// rotation is anchored there. For example, a 200x100 box gets pivot (100, 100).
		ly_state.setPivotY(ly_state.getMeasuredHeight());
		ly_state.setPivotX(ly_state.getMeasuredWidth() / 2);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestQueue.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The queue stops before the superclass detaches. onAttachedToWindow restarts it if the
		// view is attached again.
		requestQueue.stop();
		super.onDetachedFromWindow();
	}

	public void setOnShitListenerListener(ShitListener listener) {
		this.shitListener = listener;
	}
	
	/**
	 * Rebuilds the same coloured HTML line with the new count, then saves the count under
	 * ShitHallNum and commits immediately.
	 */
	public void setShitHallNum(int num) {
		String hallnum = "<font color='#000000'>蹲坑大厅：当前 </font><font color='#ff5400'>"+num + "</font><font color='#000000'> 人正在蹲坑</font>";
		this.tv_shit_num.setText(Html.fromHtml(hallnum));
		PreferenceHelper.getInstance().putInt("ShitHallNum", num);
		PreferenceHelper.getInstance().commit();
	}
	
	/**
	 * Created lazily on the first start and reused afterwards.
	 */
	Handler handler;
	/**
	 * Wall-clock milliseconds at the current session's start, or 0 before any start.
	 */
	long startTime = 0;
	/**
	 * Created during construction with this header, and posted one second after each start.
	 */
	Runnable timeRunnable = new ElapsedTimeUpdater(this);

}
