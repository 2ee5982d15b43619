/*
 * Static registry of ActionPair listeners: notifyFirst and notifySecond each post one task per
 * registered listener through BBianApplication.post, and those tasks call onFirst or onSecond.
 */
package com.zalvodex.frame.event;

import android.os.Looper;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;

import java.util.ArrayList;

public class ActionPairHub {
	private static final ArrayList<ActionPair> observers = new ArrayList<ActionPair>();

	public static void notifyFirst() {
		for (ActionPair observer : observers) {
			BBianApplication.post(new ActionPairFirstTask(observer));
		}
	}

	public static void unregister(ActionPair observer) {
		observers.remove(observer);
	}

	public static void notifySecond() {
		for (ActionPair observer : observers) {
			BBianApplication.post(new ActionPairSecondTask(observer));
		}
	}

	/**
	 * The check compares the calling thread's Looper with the application's main Looper; a thread
	 * with no Looper gets null from myLooper and also throws.
	 */
	public static void register(ActionPair observer) {
		if (Looper.myLooper() != AppBootstrap.application.getMainLooper()) {
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

}
