/*
 * Static registry of MultiActionObservers with three broadcasts, one per callback: no argument,
 * one int, and an int pair. Each posts one task per registered observer through
 * BBianApplication.post, and observers may only be added on the main looper.
 */
package com.zalvodex.frame.event;

import android.os.Looper;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;

import java.util.ArrayList;

public class MultiActionHub {
	private static final ArrayList<MultiActionObserver> observers = new ArrayList<MultiActionObserver>();

	public static void notifyObservers() {
		for (MultiActionObserver observer : observers) {
			BBianApplication.post(new MultiActionNotifyTask(observer));
		}
	}

	public static void notifyAllWithInt(int level) {
		for (MultiActionObserver observer : observers) {
			BBianApplication.post(new MultiActionArgTask(observer, level));
		}
	}

	/**
	 * The level becomes the position parameter of onPairNotify; for example notifyAllWithPair(2,
	 * 7) delivers onPairNotify(2, 7) to every observer.
	 */
	public static void notifyAllWithPair(int level, int color) {
		for (MultiActionObserver observer : observers) {
			BBianApplication.post(new MultiActionPairTask(observer, level, color));
		}
	}

	public static void unregister(MultiActionObserver observer) {
		observers.remove(observer);
	}

	public static void register(MultiActionObserver observer) {
		if (Looper.myLooper() != AppBootstrap.application.getMainLooper()) {
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}
}
