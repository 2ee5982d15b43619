/*
 * Static registry of BoundIntActionObservers with two broadcasts: notifyObservers posts a
 * BoundActionTask per observer for onNotify, and notifyAllWithInt posts a BoundIntArgTask that
 * carries the same level to each one. Registration must happen on the main looper.
 */
package com.zalvodex.frame.event;

import android.os.Looper;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;

import java.util.ArrayList;

public class BoundIntActionHub {

	private static final ArrayList<BoundIntActionObserver> observers = new ArrayList<BoundIntActionObserver>();

	public static void notifyObservers() {
		for (BoundIntActionObserver observer : observers) {
			BBianApplication.post(new BoundActionTask(observer));
		}
	}

	/**
	 * The level is stored in each task as it is built, so every observer receives the value passed
	 * here, for example 3.
	 */
	public static void notifyAllWithInt(int level) {
		for (BoundIntActionObserver observer : observers) {
			BBianApplication.post(new BoundIntArgTask(observer, level));
		}
	}

	public static void unregister(BoundIntActionObserver observer) {
		observers.remove(observer);
	}

	public static void register(BoundIntActionObserver observer) {
		if (Looper.myLooper() != AppBootstrap.application.getMainLooper()) {
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

}
