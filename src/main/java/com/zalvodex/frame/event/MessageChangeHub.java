/*
 * Static registry of MessageChangeObservers; notifyFirst and notifySecond write a warning log
 * line, then post one task per observer that calls onFirst or onSecond. Adding observers is
 * limited to the main looper.
 */
package com.zalvodex.frame.event;

import android.os.Looper;

import com.zalvodex.frame.BBianApplication;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.log.Logger;

import java.util.ArrayList;

public class MessageChangeHub {
    private static final ArrayList<MessageChangeObserver> observers = new ArrayList<MessageChangeObserver>();

    public static void notifyFirst() {
        // The log line is written on every call, even when no observer is registered.
        Logger.warn("onMessageChanged","onMessageChanged");
        for (MessageChangeObserver observer : observers) {
            BBianApplication.post(new MessageChangeFirstTask(observer));
        }
    }

    /**
     * ArrayList.remove drops only the first entry equal to the argument, so an observer registered
     * twice must be unregistered twice.
     */
    public static void unregister(MessageChangeObserver observer) {
        observers.remove(observer);
    }

    public static void notifySecond() {
        Logger.warn("onMessageChanged","onMessageChanged");
        for (MessageChangeObserver observer : observers) {
            BBianApplication.post(new MessageChangeSecondTask(observer));
        }
    }

    public static void register(MessageChangeObserver observer) {
        if (Looper.myLooper() != AppBootstrap.application.getMainLooper()) {
            throw new RuntimeException("观察者应该在主线程添加");
        }
        observers.add(observer);
    }

}
