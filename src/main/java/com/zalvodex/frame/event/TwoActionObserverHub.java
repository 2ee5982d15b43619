/*
 * Static registry of TwoActionObservers; notifyFirst and notifySecond each post one task per
 * observer that calls onFirst or onSecond. Observers are added only on the main looper and removed
 * by equality.
 */
package com.zalvodex.frame.event;

import android.os.Looper;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;

import java.util.ArrayList;

public class TwoActionObserverHub {
	private static final ArrayList<TwoActionObserver> observers = new ArrayList<TwoActionObserver>();

	/**
	 * Tasks are posted in list order, and a duplicate entry gets one task for each copy.
	 */
	public static void notifyFirst() {
		for (TwoActionObserver observer : observers) {
			BBianApplication.post(new TwoActionFirstTask(observer));
		}
	}

	public static void unregister(TwoActionObserver observer) {
		observers.remove(observer);
	}

	public static void notifySecond() {
		for (TwoActionObserver observer : observers) {
			BBianApplication.post(new TwoActionSecondTask(observer));
		}
	}

	public static void register(TwoActionObserver observer) {
		if (Looper.myLooper() != AppBootstrap.application.getMainLooper()) {
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

}
