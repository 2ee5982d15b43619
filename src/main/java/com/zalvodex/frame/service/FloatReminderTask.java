package com.zalvodex.frame.service;

import android.os.Message;

import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.util.DateUtil;

import java.util.TimerTask;

/**
 * Same 5, 10 and 15 minute windows as SoundReminderTask, without a settings check, and each step
 * plays its own sound.
 */
class FloatReminderTask extends TimerTask {

	final FloatService owner;

	FloatReminderTask(FloatService floatService) {
		this.owner = floatService;
	}

	@Override
	public void run() {
		long tipTime = AnalyzeUploader.getInstance().pendingTime;
		long now = System.currentTimeMillis();
		Message message = new Message();
		message.what = 100;
		// The windows are exclusive one-minute ranges, hit by the receiver's 5-minute schedule. For
		// example, 5.5 minutes falls in the first window, while exactly 5 or 6 minutes falls in none.
		if (now - tipTime > DateUtil.minutesToMillis(5) && now - tipTime < DateUtil.minutesToMillis(6)) {
			message.arg1 = 5;
			owner.handler.sendMessage(message);
			owner.soundPool.play(owner.soundId5, 1, 1, 0, 0, 1);
		} else if (now - tipTime > DateUtil.minutesToMillis(10) && now - tipTime < DateUtil.minutesToMillis(11)) {
			message.arg1 = 10;
			owner.handler.sendMessage(message);
			owner.soundPool.play(owner.soundId10, 1, 1, 0, 0, 1);
		} else if (now - tipTime > DateUtil.minutesToMillis(15) && now - tipTime < DateUtil.minutesToMillis(16)) {
			message.arg1 = 15;
			owner.handler.sendMessage(message);
			owner.soundPool.play(owner.soundId15, 1, 1, 0, 0, 1);
		} else if (now - tipTime > DateUtil.minutesToMillis(60)) {
		}
	}
}
