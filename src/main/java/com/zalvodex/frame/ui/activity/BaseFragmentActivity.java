/*
 * Base class for fragment-hosting activities, with the same lifecycle pattern as the plain base
 * activity. On create it registers a ForceLogoutHandler with the observer hub and a
 * ShitDialogHandler with the pair hub. On destroy it unregisters both objects. It also offers
 * helpers that read the top running task from ActivityManager to decide whether this class is in
 * front.
 */
package com.zalvodex.frame.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalvodex.frame.event.ActionObserver;
import com.zalvodex.frame.event.ActionObserverHub;
import com.zalvodex.frame.event.ActionPair;
import com.zalvodex.frame.event.ActionPairHub;
import com.zalvodex.frame.log.Logger;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

	private ActionObserver accountListener;
	private ActionPair networkListener;

	/**
	 * Returns the top activity class name of the most recent running task, or null when no task is
	 * reported.
	 */
	public String getTopActivityClassName(Context ctx) {
		ActivityManager manager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfoList = manager
				.getRunningTasks(1);
		Logger.info("HHHHHHHH", "size = "+taskInfoList.size() );
		ActivityManager.RunningTaskInfo runningTaskInfo = null;
		if (taskInfoList != null && !taskInfoList.isEmpty())
			runningTaskInfo = taskInfoList.get(0);
		else
			return null;
		return runningTaskInfo.topActivity.getClassName();
	}

	public String getAppPackageName(Context ctx) {
		return ctx.getPackageName();
	}

	/**
	 * Matches only the exact runtime class, so a subclass counts as foreground only when that
	 * subclass itself is on top.
	 */
	public boolean isAppInForeground() {
		boolean isRunningForeGround = false;
		String packageName = getAppPackageName(this);
		String topActivityClassName = getTopActivityClassName(this);
		System.out.println("packageName=" + packageName
				+ ",topActivityClassName=" + topActivityClassName);
		Logger.info("HHHHHHHH", "topActivityClassName = "+topActivityClassName+"  ==="+ getClass().getName());
		if (packageName != null
				&& topActivityClassName != null
				&& topActivityClassName.equals(this.getClass().getName())) {
			System.out.println("---> isRunningForeGround");
			isRunningForeGround = true;
		} else {
			System.out.println("---> isRunningBackGround");
		}
		return isRunningForeGround;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		isAppInForeground();
		// Lazy creation keeps one instance of each listener, so onDestroy removes exactly what was
		// registered here.
		if (this.accountListener == null) {
			this.accountListener = new ForceLogoutHandler(this);
		}
		ActionObserverHub.register(this.accountListener);
		if (this.networkListener == null) {
			this.networkListener = new ShitDialogHandler(this);
		}
		ActionPairHub.register(this.networkListener);
	}

	/**
	 * Unregisters both objects registered in onCreate; without this they would remain registered
	 * after the activity ends.
	 */
	protected void onDestroy() {
		super.onDestroy();
		ActionObserverHub.unregister(this.accountListener);
		ActionPairHub.unregister(this.networkListener);
	}

	@Override
    protected void onPause() {
        super.onPause();
		com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
		com.b.a.b.b(this);
    }
	
	protected void onStart() {
		super.onStart();
	}
	
	protected void onStop() {
		super.onStop();
	}

}
