/*
 * Runs a timed reminder. On creation it registers a receiver for start and stop broadcasts, loads
 * four sounds into a SoundPool, and prepares a Timer and a reminder task. FloatHandler reads this
 * package-visible state: it shows the remaining minutes in a floating view or through
 * showNotification, and it cancels the timer. onDestroy cancels the timer and removes the
 * receiver.
 */
package com.zalvodex.frame.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.IBinder;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.ui.activity.MainActivity;
import com.lorrovia.R;

import java.util.Timer;
import java.util.TimerTask;

public class FloatService extends Service {

	/**
	 * Shared with FloatHandler, which cancels it on message 1000; a Timer cannot schedule new
	 * tasks once it is cancelled.
	 */
	Timer timer;
	TimerTask timerTask;

	Handler handler = new FloatHandler(this);

	private BroadcastReceiver receiver = new FloatReceiver(this);
	private NotificationManager notificationManager;

	public void registerReceiver2() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lorrovia.startshit");
		filter.addAction("com.lorrovia.stopshit");
		// The receiver is registered on the application context, so onDestroy must unregister it
		// on that same context, as it does.
		this.getApplicationContext().registerReceiver(this.receiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	SoundPool soundPool;
	int soundId;
	int soundId5;
	int soundId10;
	int soundId15;

	@Override
	public void onCreate() {
		super.onCreate();

		registerReceiver2();
		// Allows up to 10 simultaneous streams on the system audio stream; the last argument is
		// the sample-rate quality.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 2);

		soundId = soundPool.load(this, R.raw.bb, 1);
		soundId5 = soundPool.load(this, R.raw.bb_5, 1);
		soundId10 = soundPool.load(this, R.raw.bb_10, 1);
		soundId15 = soundPool.load(this, R.raw.bb_15, 1);

		if (timerTask == null) {
			timerTask = new FloatReminderTask(this);
		}
		if (timer == null) {
			timer = new Timer();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		this.getApplicationContext().unregisterReceiver(this.receiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	public void showNotification(int n) {
		try {
			if (notificationManager == null) {
				notificationManager = (NotificationManager) AppBootstrap.application.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			Notification notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = AppBootstrap.getResourceString(R.string.shit_text_ticker);
			notification.when = java.lang.System.currentTimeMillis();

			Intent intent = new Intent();
			intent.setClass(AppBootstrap.application, MainActivity.class);
			// REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
			// one, and NEW_TASK is needed when starting from a context that is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

			String cs = AppBootstrap.getResourceString(R.string.shit_text_ticker);
			// The content title is the recommend string followed by the minute count and 分钟, so n
			// = 5 ends in "5分钟".
			String ct = AppBootstrap.getResourceString(R.string.shit_text_recommend) + n + "分钟";

			PendingIntent pt = PendingIntent.getActivity(AppBootstrap.application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(AppBootstrap.application, ct, cs, pt);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			// The fixed id 1 makes each call replace the previous reminder notification instead of
			// adding another.
			notificationManager.notify(1, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
