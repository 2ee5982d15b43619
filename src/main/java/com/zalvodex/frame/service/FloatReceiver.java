/*
 * Starts or stops a repeating task on the owning service's shared timer fields in response to two
 * broadcast actions, creating the timer and task only when missing on start and discarding both on
 * stop.
 */
package com.zalvodex.frame.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Timer;

class FloatReceiver extends BroadcastReceiver {

	final	FloatService	service;
	
	FloatReceiver(FloatService service) {
		super();
		this.service	=	service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String	action = intent.getAction();
		if (action.equals("com.lorrovia.startshit")) {
			// Reusing existing objects on a repeat start makes schedule throw on the same task,
			// which the catch absorbs.
			if (service.timer == null) {
				this.service.timer = new Timer();
			}
			if (service.timerTask == null) {
				this.service.timerTask = new SoundReminderTask(this);
			}
			try {
				this.service.timer.schedule(this.service.timerTask, 0, 300000L);// default 5 minutes
			} catch (IllegalStateException e) {
				// already scheduled by an earlier start with no stop between: it keeps running
			}
		} else if (action.equals("com.lorrovia.stopshit")) {
			if (this.service.timer != null) {
				this.service.timer.cancel();
			}
			if (this.service.timerTask != null) {
				this.service.timerTask.cancel();
			}
			// A cancelled Timer or TimerTask cannot be scheduled again, so clearing both lets the
			// next start build fresh ones.
			this.service.timerTask	= null;
			this.service.timer	 = null;
		}
	}

}
