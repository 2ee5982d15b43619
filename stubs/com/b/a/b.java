package com.b.a;

import android.content.Context;
import android.util.Log;

// Stand-in for the obfuscated analytics agent com.b.a.b (Umeng MobclickAgent): a(Context) = onPause,
// b(Context) = onResume. Nothing is sent anywhere; each page change is logged.
public class b {
	public static void a(Context context) {
		Log.d("analytics", "pause " + context.getClass().getSimpleName());
	}

	public static void b(Context context) {
		Log.d("analytics", "resume " + context.getClass().getSimpleName());
	}
}
