package com.zalvodex.frame;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zalvodex.frame.app.AppBootstrap;

/**
 * The application: hands itself to AppBootstrap and starts it once.
 */
public class BBianApplication extends Application {
	private static Handler mainHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		AppBootstrap.application = this;
		start();
	}

	/**
	 * Starts AppBootstrap; its start-up work runs once a process, so a later call (RegisterResponseListener's)
	 * finds it done.
	 */
	public void start() {
		AppBootstrap.getInstance().start();
	}

	/**
	 * Runs the task on the main thread.
	 */
	public static synchronized void post(Runnable task) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(task);
	}
}
