package com.zalvodex.frame.auth;

import android.content.Context;
import android.content.Intent;

import com.zalvodex.frame.service.BPushService;

/**
 * Keeps the push service process running: start2 starts it again if it has stopped.
 */
public class WatchProcess {

	public static void start2(Context context) {
		// Starting an already running service only delivers another start command.
		context.startService(new Intent(context, BPushService.class));
	}
}
