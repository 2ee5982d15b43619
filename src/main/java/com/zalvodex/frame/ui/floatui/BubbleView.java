/*
 * Floating bubble that the user drags around the screen and taps to stop timing. Touch events move
 * it by rewriting its WindowManager layout params. A tap stamps AnalyzeUploader.pendingDuration
 * and picks a path by elapsed time: under one minute it hides the bubble, otherwise it removes the
 * bubble and disables the uploader. Either path then hands over through ActionPairHub when the
 * app's own package is on top, or by starting MainActivity with an extra. setParams must be called
 * before the first touch.
 */
package com.zalvodex.frame.ui.floatui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.event.ActionPairHub;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.MainActivity;
import com.zalvodex.frame.util.AppUtils;
import com.lorrovia.R;

public class BubbleView extends LinearLayout {
    private WindowManager windowManager;
    private LinearLayout bubbleLayout;
    public int screenWidth = 0;
    public int screenHeight = 0;
    private float touchOffsetX = 0;
    private float touchOffsetY = 0;
    private float rawX = 0;
    private float rawY = 0;
    private float downRawX = 0;
    private float downRawY = 0;
    ImageView bubbleImage;

	public BubbleView(Context context) {
		super(context);
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	    bubbleLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.float_bubble, this);
	    bubbleImage = (ImageView)findViewById(R.id.iv_bubble);
	    // new Handler() binds to the constructing thread's Looper, so the guide runs on that
	    // thread 200 ms later.
	    new Handler().postDelayed(new BubbleGuideTask(this), 200);
	    screenWidth = AppUtils.getScreenWidth(context);
	    screenHeight = AppUtils.getScreenHeight(context);
	}
	
	/**
	 * Subtracts the bubble's corner position and measured width from the stored screen size; e.g.
	 * width 1080, rawX 900, touchOffsetX 40 and bubble width 120 give x = 1080 - 860 - 120 = 100.
	 * In landscape the stored width and height swap roles.
	 */
	private void updatePosition()
	{
		if (AppUtils.isLandscape(getContext())) {
        	layoutParams.x = (int)(this.screenHeight - (this.rawX - this.touchOffsetX) - bubbleLayout.getMeasuredWidth());
            layoutParams.y = (int)(this.screenWidth - (this.rawY - this.touchOffsetY) - bubbleLayout.getMeasuredWidth());
		}
		else {
			layoutParams.x = (int)(this.screenWidth - (this.rawX - this.touchOffsetX) - bubbleLayout.getMeasuredWidth());
        	layoutParams.y = (int)(this.screenHeight - (this.rawY - this.touchOffsetY) - bubbleLayout.getMeasuredWidth());
		}
		windowManager.updateViewLayout(this, layoutParams);
	}
	 
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    Rect rect = new Rect();
	    this.getWindowVisibleDisplayFrame(rect);
	    // rect.top is the top of the visible display frame, and it is subtracted so rawY counts
	    // from there rather than from the screen top.
	    int status = rect.top;
	    this.rawX = event.getRawX();
	    this.rawY = event.getRawY() - status;
	    switch (event.getAction())
	    {
	    case MotionEvent.ACTION_DOWN:
	        this.touchOffsetX = event.getX();
	        this.touchOffsetY = event.getY();
	        this.downRawX = this.rawX;
	        this.downRawY = this.rawY;
	    // ACTION_DOWN falls through so the bubble is placed under the finger at once.
	    case MotionEvent.ACTION_MOVE:
	        updatePosition();
	        break;
	    case MotionEvent.ACTION_UP:
	    	// Movement under 10 pixels on both axes counts as a tap; a longer drag only moves the
	    	// bubble.
	    	if (Math.abs(this.rawX - this.downRawX) < 10 && Math.abs(this.rawY - this.downRawY) < 10) {
	    		Intent intent = new Intent("com.lorrovia.stopshit");
	    		getContext().sendBroadcast(intent);
	    		
	    		AnalyzeUploader.getInstance().pendingDuration = System.currentTimeMillis();
				// Elapsed milliseconds since pendingTime; e.g. 45000 takes the short path below
				// and 90000 takes the full stop path.
				int duration = (int)(AnalyzeUploader.getInstance().pendingDuration - AnalyzeUploader.getInstance().pendingTime);
				if (duration < 60000) {
					Logger.logEvent(AnalyticsEvent.ShortShitTime);
					FloatWindowManager.hideBubble(getContext());
					
					if (AppUtils.getTopPackageName(getContext()).equals("com.lorrovia")) {
						ActionPairHub.notifySecond();
					}
					else {
						Intent anintent = new Intent(getContext(), MainActivity.class);
						anintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						anintent.putExtra("shortshit", true);
						getContext().startActivity(anintent);
					}
					return true;
				}
				
				AnalyzeUploader.getInstance().enabled = false;
	        	FloatWindowManager.removeBubble(getContext());
	        	
	        	Intent it = new Intent("com.lorrovia.change");
				getContext().sendBroadcast(it);
			    Logger.logEvent(AnalyticsEvent.StopShitByFloatBtn);
			    PreferenceHelper.getInstance().putBoolean("firstanalyze", true);
			    PreferenceHelper.getInstance().commit();
			    
			    if (AppUtils.getTopPackageName(getContext()).equals("com.lorrovia")) {
			    	ActionPairHub.notifyFirst();
			    }
			    else {
			    	Intent anintent = new Intent(getContext(), MainActivity.class);
			    	anintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	anintent.putExtra("analyze", true);
			    	getContext().startActivity(anintent);
			    }
	        }
	        break;
	    default:
	        break;
	    }
	    // Every event is consumed, so the bubble receives the whole gesture.
	    return true;
	}
	 
	private WindowManager.LayoutParams layoutParams;
	public void setParams(WindowManager.LayoutParams params){
		this.layoutParams = params;
	}
}
