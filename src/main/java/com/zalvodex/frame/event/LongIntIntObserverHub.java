/*
 * Static registry of LongIntIntObservers: notifyEvent posts a LongIntIntFirstTask per observer
 * that calls onEvent, and notifyOther posts a LongIntIntSecondTask that calls onOtherEvent, each
 * with the same long and two ints. Registration is allowed only on the main looper.
 */
package com.zalvodex.frame.event;

import android.os.Looper;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;

import java.util.ArrayList;

public class LongIntIntObserverHub {
	private static final ArrayList<LongIntIntObserver> observers = new ArrayList<LongIntIntObserver>();

	/**
	 * Argument order is kept, so distance reaches the callback's second parameter and direction
	 * its third.
	 */
	public static void notifyOther(long time, int distance, int direction) {
		for (LongIntIntObserver observer : observers) {
			BBianApplication.post(new LongIntIntSecondTask(observer, time,
					distance, direction));
		}
	}

	public static void register(LongIntIntObserver observer) {
		if (Looper.myLooper() != AppBootstrap.application.getMainLooper()) {
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

	public static void unregister(LongIntIntObserver observer) {
		observers.remove(observer);
	}

	public static void notifyEvent(long mills, int distance, int direction) {
		for (LongIntIntObserver observer : observers) {
			BBianApplication.post(new LongIntIntFirstTask(observer, mills,
					distance, direction));
		}
	}

}
