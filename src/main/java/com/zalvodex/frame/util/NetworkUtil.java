/*
 * Reduces the active connection reported by ConnectivityManager to one of three int codes.
 */
package com.zalvodex.frame.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type: 1 = no network, 2 = wifi, 3 = another (mobile) network.
 */
public class NetworkUtil {

	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null network or one not yet connected both count as none. Among connected networks
		// only TYPE_WIFI gives 2, and every other type gives 3.
		if (info == null || !info.isConnected()) {
			return 1;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
	}
}
