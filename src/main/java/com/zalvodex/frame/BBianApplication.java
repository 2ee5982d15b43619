package com.zalvodex.frame;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.zalvodex.frame.app.AppBootstrap;

/**
 * The application: hands itself to AppBootstrap and starts it once.
 */
public class BBianApplication extends Application {
	private static Handler mainHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before start() so the bootstrap can reach the application during start-up.
		AppBootstrap.application = this;
		AppBootstrap.getInstance().start();
	}

	/**
	 * RegisterResponseListener's call once a new account is signed in: the start-up work ran at launch,
	 * before anyone was signed in, so the push client id is uploaded again, now with the user's id.
	 */
	public void start() {
		AppBootstrap.getInstance().uploadClientId(PushManager.getInstance().getClientid(this));
	}

	/**
	 * Runs the task on the main thread.
	 */
	public static synchronized void post(Runnable task) {
		// Created lazily on first post; synchronized so concurrent first calls never build two
		// handlers.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(task);
	}
}
