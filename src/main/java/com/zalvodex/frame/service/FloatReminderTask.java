package com.zalvodex.frame.service;

import android.os.Message;

import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.util.DateUtil;

import java.util.TimerTask;

/**
 * Same 5, 10 and 15 second windows as SoundReminderTask, without a settings check, and each step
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
		// The windows are exclusive one-second ranges. For example, 5500 ms falls in the first
		// window, while exactly 5000 ms or 6000 ms falls in none.
		if (now - tipTime > DateUtil.secondsToMillis(5) && now - tipTime < DateUtil.secondsToMillis(6)) {
			message.arg1 = 5;
			owner.handler.sendMessage(message);
			owner.soundPool.play(owner.soundId5, 1, 1, 0, 0, 1);
		} else if (now - tipTime > DateUtil.secondsToMillis(10) && now - tipTime < DateUtil.secondsToMillis(11)) {
			message.arg1 = 10;
			owner.handler.sendMessage(message);
			owner.soundPool.play(owner.soundId10, 1, 1, 0, 0, 1);
		} else if (now - tipTime > DateUtil.secondsToMillis(15) && now - tipTime < DateUtil.secondsToMillis(16)) {
			message.arg1 = 15;
			owner.handler.sendMessage(message);
			owner.soundPool.play(owner.soundId15, 1, 1, 0, 0, 1);
		} else if (now - tipTime > DateUtil.secondsToMillis(60)) {
		}
	}
}
