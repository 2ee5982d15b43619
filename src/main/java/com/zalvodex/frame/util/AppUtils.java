package com.zalvodex.frame.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zalvodex.frame.bean.Const;

import java.util.List;

/**
 * Device, package, screen and score helpers.
 */
public class AppUtils {
	public static String imei = "";
	public static String imsi = "";

	/**
	 * Reads the device ids; without the phone permission they stay "".
	 */
	public static void init(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The package of the top task's top activity, or "" when no task is visible.
	 */
	public static String getTopPackageName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// From Android 5.0 getRunningTasks reports only the caller's own tasks (and possibly
		// home), so other apps' packages are not returned.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return "";
		}
		return tasks.get(0).topActivity.getPackageName();
	}

	public static boolean getWifiStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static int dipToPx(float dp, Context context) {
		// Adding 0.5 rounds to the nearest pixel. 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		// context is not used here. ScreenUtils supplies the size.
		return ScreenUtils.getScreenWidth();
	}

	public static int getScreenHeight(Context context) {
		return ScreenUtils.getScreenHeight();
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Index into the Const style arrays: a score of 0 (not tested) is DEFAULT, then the higher the
	 * score, the better the level.
	 */
	public static int getScoreIndex(int score) {
		// Bands: 90 and up is GOOD, 75–89 NORMAL, 60–74 MILD, 40–59 MEZZO, and 1–39 (or a negative
		// score) SERVIOUS.
		if (score == 0) {
			return Const.DEFAULT;
		} else if (score >= 90) {
			return Const.GOOD;
		} else if (score >= 75) {
			return Const.NORMAL;
		} else if (score >= 60) {
			return Const.MILD;
		} else if (score >= 40) {
			return Const.MEZZO;
		}
		return Const.SERVIOUS;
	}

	/**
	 * The image host's thumbnail of the given mode and size.
	 */
	public static String getThumbnailUrl(int mode, String url, int width, int height) {
		// The url must not already carry a query string. Mode 1 at 200x100 appends
		// "?imageView2/1/w/200/h/100".
		return url + "?imageView2/" + mode + "/w/" + width + "/h/" + height;
	}
}
