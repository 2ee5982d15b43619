/*
 * Drives the app end to end against the stub backend. Each test signs a new phone number in
 * through AppRun, starts SplashActivity as a later run and follows it to the main screen. Messages
 * arrive as push payloads handed to the push library. The checks poll the main looper with
 * AppRun.idleUntil for the tab badge, the posted notification, the rows of the message lists,
 * their dialogs and the messages kept in the database. The reply test also posts and comments as
 * two accounts through the backend to build a real reply.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.igexin.sdk.PushManager;
import com.zalvodex.frame.adapter.MessageResponseAdapter;
import com.zalvodex.frame.adapter.SystemMessageAdapter;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.GuideManager;
import com.zalvodex.frame.bean.SystemMessage;
import com.zalvodex.frame.storage.SysMessageDao;
import com.zalvodex.frame.ui.activity.ForumDetailActivity;
import com.zalvodex.frame.ui.activity.SplashActivity;
import com.zalvodex.frame.ui.activity.SystemMsgDetailActivity;
import com.zalvodex.frame.util.FileUtils;

import server.StubServer;

/** Job 23: pushes become stored messages with a notification and a badge; the message tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	/**
	 * Starts the stub server once for the class, before any test reaches the backend.
	 */
	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	/** A signed-in later run: the guide done as the app stores it; the splash lands on MainActivity. */
	static Activity mainScreen() {
		AppRun.signIn(phone(), "secret12");
		return laterRun();
	}

	static String phone() {
		// Builds an 11-digit number from the clock. nanoTime % 100000000 plus 100000000 is a
		// nine-digit value starting with 1, and dropping that digit keeps leading zeros, so 4567
		// gives 13700004567.
		return "137" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
	}

	static Activity laterRun() {
		// Marks the guide as passed and records the current version name, as AppLauncher does for
		// a later run.
		GuideManager.guideItem.isHaveInstall = 1;
		GuideManager.addVersion(FileUtils.getVersionName(AppBootstrap.application));
		Activity splash = AppRun.start(SplashActivity.class, null);
		Activity[] main = {null};
		// The one-element array lets the lambda keep the activity the splash starts; the assertion
		// fails if none starts within the 15 s bound.
		assertTrue(AppRun.idleUntil(() -> (main[0] = AppRun.next(splash)) != null));
		return main[0];
	}

	/** A backend call made by the given user (the app's token headers). */
	static JSONObject as(JSONObject user, String method, String url, JSONObject body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		// Unlike AppRun.call, the key and token come from the given user's JSON, whoever is signed
		// in to the app. A body is always written, so body must not be null.
		connection.setRequestProperty("key", user.getString("id"));
		connection.setRequestProperty("token", user.getString("token"));
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			// Only the response's object member is returned.
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("object");
		}
	}

	static void push(JSONObject payload) {
		// The payload's JSON text goes in as bytes in the platform default charset.
		PushManager.deliverPayload(RuntimeEnvironment.getApplication(), payload.toString().getBytes());
	}

	/** The list view under root whose adapter is of the given type. */
	static ListView list(View root, Class<?> adapter) {
		// Only a list whose adapter is wrapped in a HeaderViewListAdapter can match, and the
		// wrapped adapter is the one tested. The search is depth first and returns the first
		// match.
		if (root instanceof ListView && ((ListView) root).getAdapter() instanceof HeaderViewListAdapter
				&& adapter.isInstance(((HeaderViewListAdapter) ((ListView) root).getAdapter()).getWrappedAdapter())) {
			return (ListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = list(((ViewGroup) root).getChildAt(i), adapter);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void systemPushIsStoredNotifiedAndOpened() throws Exception {
		Activity main = mainScreen();
		TextView badge = (TextView) main.findViewById(R.id.tab_message).findViewById(R.id.unread_count);
		// A type 1 payload, a system message, with a title, a text and a creation time.
		push(new JSONObject().put("type", 1).put("title", "便便周报").put("content", "本周打卡五次").put("createTime", 1700000000));
		assertTrue(AppRun.idleUntil(() -> badge.isShown() && "1".equals(badge.getText().toString())));
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// The system message's notification is looked up under id 1.
		Notification notice = shadowOf(manager).getNotification(1);
		assertEquals("系统通知", notice.tickerText);
		// The sound URI's last path segment is the raw resource id, compared against R.raw.bb.
		assertEquals(R.raw.bb, Integer.parseInt(notice.sound.getLastPathSegment()));
		assertEquals(1, shadowOf(notice.contentIntent).getSavedIntent().getIntExtra("msgtype", 0));

		main.findViewById(R.id.tab_message).performClick();
		ListView[] rows = {null};
		// The message tab builds its list after the click, so the test polls until a list backed
		// by SystemMessageAdapter shows the pushed title.
		assertTrue(AppRun.idleUntil(() -> (rows[0] = list(main.getWindow().getDecorView(), SystemMessageAdapter.class)) != null
				&& AppRun.texts(rows[0]).contains("便便周报")));
		View row = rows[0].findViewById(R.id.rl_content);
		// The unread marker shows before the row is opened. Opening the row must clear the badge
		// and start SystemMsgDetailActivity with the message text.
		assertTrue(row.findViewById(R.id.iv_read_flag).isShown());
		row.performClick();
		assertTrue(AppRun.idleUntil(() -> !badge.isShown()));
		Activity detail = AppRun.next(main);
		assertNotNull(detail);
		assertEquals(SystemMsgDetailActivity.class, detail.getClass());
		assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("本周打卡五次"));
	}

	@Test
	public void replyPushLandsInReplyTabAndIsAnswered() throws Exception {
		String mobile = phone();
		// The second account is registered on the backend only; the app signs in with a different
		// number on the next lines.
		AppRun.call("GET", "http://api.example/app/user/captcha/" + mobile, null);
		JSONObject other = AppRun.call("POST", "http://api.example/app/user/register", new JSONObject().put("mobile", mobile)
				.put("captcha", StubServer.smsCode(mobile)).put("password", "secret12")).getJSONObject("object");
		JSONObject me = AppRun.signIn(phone(), "secret12");
		// The signed-in user posts a topic and the other account comments on it, so the topic's
		// first comment is a reply to this user.
		long topic = as(me, "POST", "http://api.example/app/bar/forum/post/", new JSONObject().put("title", "晨间打卡").put("content", "一杯温水")).getLong("id");
		as(other, "POST", "http://api.example/app/bar/forum/comment", new JSONObject().put("itemId", topic).put("content", "同款温水"));
		JSONObject reply = AppRun.call("GET", "http://api.example/app/bar/forum/detail/" + topic + "/1/10", null)
				.getJSONObject("object").getJSONArray("comments").getJSONObject(0);
		Activity main = laterRun();
		// The fetched comment, tagged type 2, is pushed as a reply message; its notification is
		// looked up under id 3.
		push(reply.put("type", 2));
		TextView badge = (TextView) main.findViewById(R.id.tab_message).findViewById(R.id.unread_count);
		assertTrue(AppRun.idleUntil(() -> badge.isShown() && "1".equals(badge.getText().toString())));
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(2, shadowOf(shadowOf(manager).getNotification(3).contentIntent).getSavedIntent().getIntExtra("msgtype", 0));

		main.findViewById(R.id.tab_message).performClick();
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.indicator);
		// The message screen's indicator gets two tabs, and the second, which holds replies, must
		// show its unread marker. The wait's result is not asserted; the next line fails instead.
		AppRun.idleUntil(() -> tabs.getChildCount() == 2);
		assertTrue(tabs.getChildAt(1).findViewById(R.id.iv_read_flag).isShown());
		tabs.getChildAt(1).performClick();
		ListView[] rows = {null};
		assertTrue(AppRun.idleUntil(() -> (rows[0] = list(main.getWindow().getDecorView(), MessageResponseAdapter.class)) != null
				&& rows[0].isShown() && AppRun.texts(rows[0]).toString().contains("同款温水") && !badge.isShown()));
		assertFalse(tabs.getChildAt(1).findViewById(R.id.iv_read_flag).isShown());

		// Item positions count header views, so the first data row is at the header count.
		int first = rows[0].getHeaderViewsCount();
		rows[0].performItemClick(rows[0].getChildAt(first), first, 0);
		// A row click opens a dialog, and its response button opens a second dialog with the text
		// field and the send button.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_response).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_response)).setText("明早继续");
		edit.findViewById(R.id.tv_send).performClick();
		assertTrue(AppRun.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
		// The backend's copy of the topic must now lead with the new comment quoting the reply.
		JSONObject answer = AppRun.call("GET", "http://api.example/app/bar/forum/ndetail/" + topic, null)
				.getJSONObject("object").getJSONArray("comments").getJSONObject(0);
		assertEquals("明早继续", answer.getString("commentContent"));
		assertEquals("同款温水", answer.getString("replyContent"));

		rows[0].performItemClick(rows[0].getChildAt(first), first, 0);
		// The dialog's btn_del button is expected to start ForumDetailActivity on the topic,
		// showing its title.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).performClick();
		Activity original = AppRun.next(main);
		assertEquals(ForumDetailActivity.class, original.getClass());
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(original.getWindow().getDecorView()).contains("晨间打卡")));
	}

	@Test
	public void longPressDeletesMessage() throws Exception {
		Activity main = mainScreen();
		push(new JSONObject().put("type", 1).put("title", "过期通知").put("createTime", 1700000000));
		TextView badge = (TextView) main.findViewById(R.id.tab_message).findViewById(R.id.unread_count);
		main.findViewById(R.id.tab_message).performClick();
		ListView[] rows = {null};
		assertTrue(AppRun.idleUntil(() -> (rows[0] = list(main.getWindow().getDecorView(), SystemMessageAdapter.class)) != null
				&& AppRun.texts(rows[0]).contains("过期通知") && badge.isShown()));
		assertTrue("the long press is consumed, so the row's click does not also open the message", rows[0].findViewById(R.id.rl_content).performLongClick());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_del).performClick();
		// The list is empty when its count equals its header and footer views. The message must
		// also leave the badge and the database.
		assertTrue(AppRun.idleUntil(() -> rows[0].getAdapter().getCount() == rows[0].getHeaderViewsCount() + rows[0].getFooterViewsCount()
				&& !badge.isShown()));
		List<SystemMessage> stored = new ArrayList<>();
		new SysMessageDao().loadAll(stored);
		assertTrue(stored.isEmpty());
	}

	@Test
	public void systemMessagesStayWithTheirOwner() throws Exception {
		// A first user receives a system message, stored unread, without ever opening the main
		// screen.
		AppRun.signIn(phone(), "secret12");
		push(new JSONObject().put("type", 1).put("title", "给上一位用户").put("createTime", 1700000000));
		assertTrue(AppRun.idleUntil(() -> new SysMessageDao().getUnreadCount() == 1));
		// mainScreen signs in a second number. That user's message tab must not list the first
		// user's message, nor count it on the badge.
		Activity main = mainScreen();
		TextView badge = (TextView) main.findViewById(R.id.tab_message).findViewById(R.id.unread_count);
		main.findViewById(R.id.tab_message).performClick();
		// Waits for the tab indicator so the message screen is built before its texts are read.
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.indicator).isShown()));
		assertFalse(AppRun.texts(main.getWindow().getDecorView()).contains("给上一位用户"));
		assertFalse(badge.isShown());
	}
}
