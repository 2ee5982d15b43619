package com.zalvodex.frame.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.ui.activity.MainActivity;
import com.zalvodex.frame.ui.dialog.AnalyzeResultDialog;
import com.zalvodex.frame.ui.floatui.BubbleView;
import com.zalvodex.frame.ui.floatui.ShitTimeTipView;

/** Job 2's reminders and float windows: what FloatService shows while a session runs. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private MainActivity main;

	/** Starts a session on the home header; the host creates the service it asks for; the start time is set back. */
	private ServiceController<FloatService> start(int seconds) {
		main.findViewById(R.id.btn_count_time).performClick();
		Intent intent;
		do {
			intent = shadowOf(main).getNextStartedService();
		} while (!FloatService.class.getName().equals(intent.getComponent().getClassName()));
		ServiceController<FloatService> service = Robolectric.buildService(FloatService.class, intent).create();
		AnalyzeUploader.getInstance().pendingTime -= seconds * 1000L;
		return service;
	}

	/** The overlay of the type on the screen, if any. */
	private static <T extends View> T overlay(Class<T> type) {
		ShadowWindowManagerImpl manager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		for (View view : manager.getViews()) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	@Test
	public void remindersAndBubbleWhileSessionRuns() throws Exception {
		AppRun.backend();
		AppRun.signIn("13800005005", "abc123");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		main = home.get();
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.btn_count_time) != null));
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

		// 5 minutes in, the app behind: a notification and the 5-minute sound
		ServiceController<FloatService> service = start(330);
		assertTrue(AppRun.idleUntil(() -> shadowOf(notifications).size() == 1));
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("已蹲坑5分钟", notification.extras.getString(Notification.EXTRA_TITLE));
		assertTrue(shadowOf(service.get().soundPool).wasResourcePlayed(R.raw.bb_5));
		// a second start with no stop between (a new home screen's button) leaves the one reminder running
		main.sendBroadcast(new Intent("com.lorrovia.startshit"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(notifications).size());

		// leaving the home shows the bubble; a tap on it ends the session and asks for the result
		home.pause().stop();
		BubbleView bubble = overlay(BubbleView.class);
		long now = SystemClock.uptimeMillis();
		bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 6, 6, 0));
		assertNull(overlay(BubbleView.class));
		assertFalse(AnalyzeUploader.getInstance().enabled);
		Intent next;
		do {
			next = shadowOf(main).getNextStartedActivity();
		} while (!next.getBooleanExtra("analyze", false));
		main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		AnalyzeResultDialog result = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			result = dialog instanceof AnalyzeResultDialog ? (AnalyzeResultDialog) dialog : result;
		}
		assertTrue(result.isShowing());
		result.findViewById(R.id.btn_cancel).performClick();
		service.destroy();

		// 10 minutes in, the app in front: the time tip over the screen, which goes after 3 s
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(main, MainActivity.class);
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		service = start(630);
		assertTrue(AppRun.idleUntil(() -> overlay(ShitTimeTipView.class) != null));
		assertEquals("10", ((TextView) overlay(ShitTimeTipView.class).findViewById(R.id.tv_time)).getText().toString());
		assertTrue(shadowOf(service.get().soundPool).wasResourcePlayed(R.raw.bb_10));
		assertEquals(1, shadowOf(notifications).size());
		assertTrue(AppRun.idleUntil(() -> overlay(ShitTimeTipView.class) == null));
		main.findViewById(R.id.btn_count_time).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		service.destroy();
	}
}
