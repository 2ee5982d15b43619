package com.zalvodex.frame.auth;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zalvodex.frame.ui.floatui.BubbleView;
import com.zalvodex.frame.ui.floatui.ShitTimeTipView;
import com.zalvodex.frame.ui.floatui.ShortShitView;
import com.zalvodex.frame.ui.floatui.ShowAnalyzeResultView;

/**
 * Keeps the floating windows shown over other apps: the session bubble, the time tip, the
 * short-session view and the analyze view. Hiding the bubble keeps it (and its place) for the next
 * show; removing drops it.
 */
public class FloatWindowManager {
	private static BubbleView bubbleView;
	private static boolean bubbleShowing = false;
	private static ShitTimeTipView timeTipView;
	private static ShortShitView shortView;
	private static ShowAnalyzeResultView analyzeView;

	private static WindowManager getWindowManager(Context context) {
		// The application context keeps the windows independent of any activity.
		return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}

	private static WindowManager.LayoutParams newParams(int gravity) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// From API 26, overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is kept for older
		// systems.
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		// Touches outside pass to the app beneath, and the window never takes key focus.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = gravity;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

	/**
	 * Shows the bubble, creating it at the right edge the first time, unless the settings' float switch
	 * is off. BubbleView measures its position from the right and bottom edges.
	 */
	public static void showBubbleOrCreate(Context context) {
		// Returning early when already showing avoids adding the same view twice, which addView
		// rejects.
		if (bubbleShowing || !NotifySettings.getInstance().floatShow) {
			return;
		}
		if (bubbleView == null) {
			bubbleView = new BubbleView(context.getApplicationContext());
			WindowManager.LayoutParams params = newParams(Gravity.RIGHT | Gravity.BOTTOM);
			params.x = 0;
			// Starts at the right edge, halfway up from the bottom.
			params.y = bubbleView.screenHeight / 2;
			bubbleView.setParams(params);
			bubbleView.setLayoutParams(params);
		}
		// Reuses the kept params, so a hidden bubble reappears where it was.
		getWindowManager(context).addView(bubbleView, bubbleView.getLayoutParams());
		bubbleShowing = true;
	}

	public static void hideBubble(Context context) {
		if (bubbleView != null && bubbleShowing) {
			getWindowManager(context).removeView(bubbleView);
		}
		// Cleared even when nothing was attached, so the next show adds the view again.
		bubbleShowing = false;
	}

	public static void removeBubble(Context context) {
		hideBubble(context);
		// Dropping the view makes the next show build a fresh bubble at the default place.
		bubbleView = null;
	}

	public static boolean isBubbleShowing() {
		return bubbleShowing;
	}

	/**
	 * The time tip in the middle of the screen, shown if it is not already; it removes itself.
	 */
	public static ShitTimeTipView getTimeTipView(Context context) {
		// Created and added only once; later calls return the same view until removeTimeTip clears
		// it.
		if (timeTipView == null) {
			timeTipView = new ShitTimeTipView(context.getApplicationContext());
			WindowManager.LayoutParams params = newParams(Gravity.CENTER);
			timeTipView.setParams(params);
			getWindowManager(context).addView(timeTipView, params);
		}
		return timeTipView;
	}

	public static void removeTimeTip(Context context) {
		remove(context, timeTipView);
		timeTipView = null;
	}

	public static void removeShortView(Context context) {
		remove(context, shortView);
		shortView = null;
	}

	public static void removeAnalyzeView(Context context) {
		remove(context, analyzeView);
		analyzeView = null;
	}

	private static void remove(Context context, View view) {
		if (view != null) {
			getWindowManager(context).removeView(view);
		}
	}
}
