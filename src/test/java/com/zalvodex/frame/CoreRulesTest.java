/*
 * Robolectric tests for the core rules: the input validators' result codes, saving and loading the
 * signed-in user, the offline record queue, and the message DAOs. They also cover
 * MessageChangeHub's delivery on the main looper and DateUtil's relative times. Each test gets the
 * application in start(). The backend is set up once for the class, and some tests sign in or
 * write through the shared LoginManager and AnalyzeUploader singletons.
 */
package com.zalvodex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.lorrovia.AppRun;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.bean.SystemMessage;
import com.zalvodex.frame.bean.User;
import com.zalvodex.frame.event.MessageChangeHub;
import com.zalvodex.frame.event.MessageChangeObserver;
import com.zalvodex.frame.storage.SysMessageDao;
import com.zalvodex.frame.storage.UserMessageDao;
import com.zalvodex.frame.util.DateUtil;

/** The rules the start-up, the accounts, the offline queue and the messages rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	private Application app;

	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	@Before
	public void start() {
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void validatorsGiveOneCodePerFault() {
		// Codes seen here: blank phone gives 1, ten digits gives 2, and a +86 number with spaces
		// around it gives 0, so the input is trimmed.
		assertEquals(1, LoginManager.validatePhone(app, "  ").resultCode);
		assertEquals(2, LoginManager.validatePhone(app, "1380013800").resultCode);
		assertEquals(0, LoginManager.validatePhone(app, " +8613800138000 ").resultCode);
		// Password codes: null gives 7; five characters or an inner space gives 8; underscore and
		// "!" are allowed.
		assertEquals(7, LoginManager.validatePassword(app, null).resultCode);
		assertEquals(8, LoginManager.validatePassword(app, "abc12").resultCode);
		assertEquals(8, LoginManager.validatePassword(app, "abc 123").resultCode);
		assertEquals(0, LoginManager.validatePassword(app, "abc_123!").resultCode);
		// A blank nickname gives 9 and a 21-character one gives 10. A password of only non-ASCII
		// characters gives 8 even with a valid nickname.
		assertEquals(9, LoginManager.validateNickAndPassword(app, " ", "abc123").resultCode);
		assertEquals(10, LoginManager.validateNickAndPassword(app, "123456789012345678901", "abc123").resultCode);
		assertEquals(8, LoginManager.validateNickAndPassword(app, "便便", "密码密码密码").resultCode);
		// An empty account gives 3, a non-ASCII local part gives 4, and a plain ASCII e-mail gives
		// 0.
		assertEquals(3, LoginManager.validateAccount(app, "").resultCode);
		assertEquals(4, LoginManager.validateAccount(app, "便便@qq.com").resultCode);
		assertEquals(0, LoginManager.validateAccount(app, "bb@qq.com").resultCode);
	}

	@Test
	public void savedUserReadsBack() {
		LoginManager login = LoginManager.getInstance();
		login.user.id = 42;
		login.user.token = "t0k";
		login.user.nickName = "蹲坑王";
		login.user.sex = "女";
		login.user.height = 170;
		login.user.phoneNumber = "13800138000";
		login.user.loginType = 1;
		login.saveUser();
		// A fresh User drops the in-memory values, so loadUser must read everything back from
		// storage.
		login.user = new User();
		login.loadUser();
		assertTrue(login.isLoggedIn());
		assertEquals("t0k", login.user.token);
		assertEquals("蹲坑王", login.user.nickName);
		assertEquals("女", login.user.sex);
		assertEquals(Integer.valueOf(170), login.user.height);
		// A weight that was never set comes back as null, not 0.
		assertNull(login.user.weight);
		assertEquals(1, login.user.loginType);
		// without the file copy the preference copy is read and the file written again
		assertTrue(new File(AppBootstrap.cacheDir, String.valueOf("login_user".hashCode())).delete());
		login.user = new User();
		login.loadUser();
		assertEquals("13800138000", login.user.phoneNumber);
		assertTrue(PreferenceHelper.getInstance().readString("login_user", false).contains("蹲坑王"));
		// After logout, loading again must not restore a signed-in user.
		login.logout();
		login.loadUser();
		assertFalse(login.isLoggedIn());
	}

	@Test
	public void offlineRecordIsSavedAndSentWhenTheNetworkIsBack() throws Exception {
		// Builds a fresh number each run. Example: nanoTime % 100000000 = 42 gives 100000042, and
		// dropping its first digit leaves "00000042", so the phone is 13700000042.
		JSONObject user = AppRun.signIn("137" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1), "abc123");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		long now = System.currentTimeMillis();
		AnalyzeUploader uploader = AnalyzeUploader.getInstance();
		// The record covers a three-minute session, 180000 ms ending now.
		uploader.addRecord(new JSONObject().put("uid", user.getLong("id")).put("shape", "HARD").put("color", "BROWN")
				.put("volume", "NORMAL").put("begintime", now - 180000).put("stoptime", now).put("faildate", now));
		// The connectivity broadcast while offline must leave the record queued, both in memory
		// and under "savekey".
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppRun.idleUntil(() -> false);
		assertEquals(1, uploader.uploadQueue.length());
		assertTrue(PreferenceHelper.getInstance().readString("savekey", false).contains("HARD"));
		String tip = "http://service.example/api/shit/" + user.getLong("id") + "/tip";
		// The server score stays 0 while nothing has been uploaded.
		assertEquals(0, AppRun.call("GET", tip, null).getJSONObject("object").getInt("score"));

		// Reports a connected Wi-Fi network, and the broadcast that follows must send the queue.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(AppRun.idleUntil(() -> uploader.uploadQueue.length() == 0));
		// The stored queue is written back as an empty JSON array once sent.
		assertEquals("[]", PreferenceHelper.getInstance().readString("savekey", false));
		assertEquals(75, AppRun.call("GET", tip, null).getJSONObject("object").getInt("score"));
	}

	@Test
	public void daosCountMarkAndDeleteByOwner() throws Exception {
		SysMessageDao system = new SysMessageDao();
		UserMessageDao replies = new UserMessageDao();
		SystemMessage loggedOut = new SystemMessage();
		loggedOut.fromJson(new JSONObject().put("title", "欢迎").put("createTime", 100));
		loggedOut.id = 1;
		system.insert2(loggedOut);
		// With no user id set, the message inserted without an owner counts as unread. Once id 7
		// is set it no longer counts.
		assertEquals(1, system.getUnreadCount());
		LoginManager.getInstance().user.id = 7;
		assertEquals(0, system.getUnreadCount());
		for (int id = 2; id <= 3; id++) {
			SystemMessage mine = new SystemMessage();
			// The imgStr array becomes the message's imgList, checked below.
			mine.fromJson(new JSONObject().put("title", "t" + id).put("createTime", 100 + id).put("imgStr", new org.json.JSONArray().put("http://a.example/" + id)));
			mine.id = id;
			system.insert2(mine);
			ReciveMsgDetailItem reply = new ReciveMsgDetailItem();
			// itemUID 7 makes the reply belong to the current user.
			reply.fromJson(new JSONObject().put("comment", "c" + id).put("commentCreateTime", id).put("itemUID", 7));
			reply.id = id;
			replies.insert3(reply);
		}
		assertEquals(2, system.getUnreadCount());
		assertEquals(2, replies.getUnreadCount());
		List<SystemMessage> list = new ArrayList<>();
		system.loadAll(list);
		// loadAll returns the newest first: t3 (createTime 103) before t2 (102).
		assertEquals("t3", list.get(0).title);
		assertEquals("http://a.example/3", list.get(0).imgList.get(0));
		// markAsRead and deleteById return the number of rows changed, so deleting the same id
		// again returns 0.
		assertEquals(1, system.markAsRead(3));
		assertEquals(1, system.getUnreadCount());
		assertEquals(1, system.deleteById(2));
		assertEquals(0, system.deleteById(2));
		// With 3 read and 2 deleted, no unread message is left for user 7.
		assertEquals(0, system.getUnreadCount());
		List<ReciveMsgDetailItem> replyList = new ArrayList<>();
		replies.loadAll(replyList);
		assertEquals("c3", replyList.get(0).comment);
		assertEquals(2, replies.markAllRead());
		assertEquals(0, replies.getUnreadCount());
	}

	@Test
	public void hubDeliversOnTheMainLooperEachSignalToItsOwnCallback() throws Exception {
		List<String> calls = new ArrayList<>();
		MessageChangeObserver observer = new MessageChangeObserver() {
			@Override
			public void onFirst() {
				calls.add("first " + (Looper.myLooper() == Looper.getMainLooper()));
			}

			@Override
			public void onSecond() {
				calls.add("second " + (Looper.myLooper() == Looper.getMainLooper()));
			}
		};
		MessageChangeHub.register(observer);
		// Notifies from a worker thread. Joining it proves the callback was not run on that
		// thread.
		Thread worker = new Thread(MessageChangeHub::notifyFirst);
		worker.start();
		worker.join();
		// Nothing is delivered yet, because the call waits on the main looper, which has not been
		// idled.
		assertTrue(calls.isEmpty());
		AppRun.idleUntil(() -> !calls.isEmpty());
		MessageChangeHub.notifySecond();
		AppRun.idleUntil(() -> calls.size() > 1);
		MessageChangeHub.unregister(observer);
		// After unregister, this signal must not reach the observer.
		MessageChangeHub.notifyFirst();
		AppRun.idleUntil(() -> false);
		// Each entry records that its callback ran on the main looper.
		assertEquals(List.of("first true", "second true"), calls);
		Throwable[] thrown = {null};
		// Registering from a thread other than the main one is expected to throw a
		// RuntimeException.
		worker = new Thread(() -> {
			try {
				MessageChangeHub.register(observer);
			} catch (RuntimeException e) {
				thrown[0] = e;
			}
		});
		worker.start();
		worker.join();
		if (thrown[0] == null) {
			fail("registered off the main thread");
		}
	}

	@Test
	public void relativeTimesFollowTheElapsedTime() {
		long now = System.currentTimeMillis();
		// 30 s gives the just-now text. 5 min 1 s (301000 ms) gives the five-minute text, so
		// minutes are rounded down.
		assertEquals("刚刚", DateUtil.formatRelativeTime(now - 30000));
		assertEquals("5分钟前", DateUtil.formatRelativeTime(now - 5 * 60000 - 1000));
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, -1);
		String clock = new SimpleDateFormat("HH:mm").format(day.getTime());
		// the day checks compare the day of the year, so across a new year the date is shown
		String yesterday = day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "昨天" + clock
				: new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime());
		assertEquals(yesterday, DateUtil.formatRelativeTime(day.getTimeInMillis()));
		// Two years and ten days further back is expected in the full-date form.
		day.add(Calendar.YEAR, -2);
		day.add(Calendar.DAY_OF_YEAR, -10);
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(day.getTime()), DateUtil.formatRelativeTime(day.getTimeInMillis()));
	}
}
