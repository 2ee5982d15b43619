/*
 * Static list of SimpleObservers; notifyObservers posts a SimpleNotifyTask per entry through
 * BBianApplication.post, and register rejects calls made off the main looper.
 */
package com.zalvodex.frame.event;

import android.os.Looper;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;

import java.util.ArrayList;

public class SimpleObserverHub {
	private static final ArrayList<SimpleObserver> observers = new ArrayList<SimpleObserver>();

	public static void notifyObservers() {
		for (SimpleObserver observer : observers) {
			BBianApplication.post(new SimpleNotifyTask(observer));
		}
	}

	public static void unregister(SimpleObserver observer) {
		observers.remove(observer);
	}

	/**
	 * A thread without a Looper gets null from myLooper, which also fails the comparison and
	 * throws.
	 */
	public static void register(SimpleObserver observer) {
		if (Looper.myLooper() != AppBootstrap.application.getMainLooper()) {
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

}
