package com.zalvodex.frame.auth;

import org.json.JSONObject;

/**
 * Whether the home page activity (the feedback board entry) is running, from the object of
 * /home/activity/: status 1 = on.
 */
public class ActivityState {
	private static boolean activityOn = false;

	public static void parse(JSONObject jo) {
		// A null object keeps the last state; a missing status reads 0, off.
		if (jo != null) {
			activityOn = jo.optInt("status") == 1;
		}
	}

	public static boolean isActivityOn() {
		return activityOn;
	}
}
