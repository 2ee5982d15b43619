package com.zalvodex.frame.service;

import android.os.Message;

import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.NotifySettings;
import com.zalvodex.frame.util.DateUtil;

import java.util.TimerTask;

/**
 * Timer task that chimes when the reminder has been pending for about 5, 10 or 15 minutes, but
 * only while mainRecommend is on.
 */
class SoundReminderTask extends TimerTask {

	final FloatReceiver owner;

	SoundReminderTask(FloatReceiver floatReceiver) {
		this.owner = floatReceiver;
	}

	@Override
	public void run() {
		if (NotifySettings.getInstance().mainRecommend) {
			long tipTime = AnalyzeUploader.getInstance().pendingTime;
			long now = System.currentTimeMillis();
			Message message = new Message();
			message.what = 100;
			// Each window is one minute wide and exclusive at both ends. A timer firing more often
			// than once a minute can chime twice in a window, and a slower one can miss it
			// entirely.
			if (now - tipTime > DateUtil.minutesToMillis(5) && now - tipTime < DateUtil.minutesToMillis(6)) {
				message.arg1 = 5;
				// The handler gets what 100 with arg1 set to the elapsed minutes. Every step plays
				// the same soundId.
				owner.service.handler.sendMessage(message);
				owner.service.soundPool.play(owner.service.soundId, 1, 1, 0, 0, 1);
			} else if (now - tipTime > DateUtil.minutesToMillis(10) && now - tipTime < DateUtil.minutesToMillis(11)) {
				message.arg1 = 10;
				owner.service.handler.sendMessage(message);
				owner.service.soundPool.play(owner.service.soundId, 1, 1, 0, 0, 1);
			} else if (now - tipTime > DateUtil.minutesToMillis(15) && now - tipTime < DateUtil.minutesToMillis(16)) {
				message.arg1 = 15;
				owner.service.handler.sendMessage(message);
				owner.service.soundPool.play(owner.service.soundId, 1, 1, 0, 0, 1);
			} else if (now - tipTime > DateUtil.minutesToMillis(60)) {
			}
		}
	}
}
