/*
 * Static list of IntActionObservers fanned out through BBianApplication.post: notifyObservers
 * queues an IntActionNotifyTask per observer, and notifyAllWithInt queues an IntActionArgTask
 * holding the level. Observers are added only from the main looper.
 */
package com.zalvodex.frame.event;

import android.os.Looper;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;

import java.util.ArrayList;

public class IntActionHub {
	private static final ArrayList<IntActionObserver> observers = new ArrayList<IntActionObserver>();

	/**
	 * The list must not change while this loop runs, or the ArrayList iterator throws
	 * ConcurrentModificationException.
	 */
	public static void notifyObservers() {
		for (IntActionObserver observer : observers) {
			BBianApplication.post(new IntActionNotifyTask(observer));
		}
	}

	public static void notifyAllWithInt(int level) {
		for (IntActionObserver observer : observers) {
			BBianApplication.post(new IntActionArgTask(observer, level));
		}
	}

	public static void unregister(IntActionObserver observer) {
		observers.remove(observer);
	}

	public static void register(IntActionObserver observer) {
		if (Looper.myLooper() != AppBootstrap.application.getMainLooper()) {
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

}
