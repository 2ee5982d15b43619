/*
 * Keeps a static list of ActionObservers, and notifyObservers wraps each one in an
 * ActionNotifyTask handed to BBianApplication.post. Register must be called on the main looper.
 */
package com.zalvodex.frame.event;

import android.os.Looper;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;

import java.util.ArrayList;

public class ActionObserverHub {
	/**
	 * Shared by every caller; ArrayList allows duplicates, so an observer added twice is posted
	 * twice per notification.
	 */
	private static final ArrayList<ActionObserver> observers = new ArrayList<ActionObserver>();

	public static void notifyObservers() {
		for (ActionObserver observer : observers) {
			BBianApplication.post(new ActionNotifyTask(observer));
		}
	}

	public static void unregister(ActionObserver observer) {
		observers.remove(observer);
	}

	public static void register(ActionObserver observer) {
		if (Looper.myLooper() != AppBootstrap.application.getMainLooper()) {
			throw new RuntimeException("观察者应该在主线程添加");
		}
		observers.add(observer);
	}

}
