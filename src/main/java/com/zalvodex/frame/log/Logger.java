package com.zalvodex.frame.log;

import android.util.Log;

/**
 * Static logging through android.util.Log; analytics events are logged by name.
 */
public class Logger {

	public static void info(String tag, String msg) {
		// valueOf turns a null message into the text "null" instead of passing null to Log.
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void logEvent(AnalyticsEvent event) {
		Log.i("AnalyticsEvent", event.name());
	}
}
