package com.zalvodex.frame.app;

import android.os.Build;

/**
 * Device identity sent by a logged-out user (the tucao board).
 */
public class AppConstants {
	public static final String deviceSn = Build.SERIAL;
	/**
	 * Model, " Android ", then release, e.g. "X1 Android 9".
	 */
	public static final String deviceInfo = Build.MODEL + " Android " + Build.VERSION.RELEASE;
}
