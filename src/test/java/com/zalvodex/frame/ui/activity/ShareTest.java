/*
 * Drives share flows through real screens against SDK stubs that record each outgoing request in a
 * static list (WXAPIFactory.sent, WeiboShareSDK.sent, Tencent.shared), then asserts on the
 * recorded requests. The lists are shared by all tests, so clearSent empties them before each
 * test; this keeps size counts and get(0) reads limited to the running test. shareTo is the common
 * step: it opens the page's share dialog, taps one target and waits until that target's list has
 * grown by one. The tests cover sharing a joke, inviting a friend from the side menu, sharing a
 * page opened from a push notification, and opening the usage guide.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.igexin.sdk.PushManager;
import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.bean.MainRecommend;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@BeforeClass
	public static void backend() {
		// Runs once for the whole class, before any test method.
		AppRun.backend();
	}

	@Before
	public void clearSent() {
		// Each list is cleared under its own monitor, the same lock WeiboShareSDK's sendRequest
		// takes when it adds a request.
		synchronized (WXAPIFactory.sent) {
			WXAPIFactory.sent.clear();
		}
		synchronized (WeiboShareSDK.sent) {
			WeiboShareSDK.sent.clear();
		}
		synchronized (Tencent.shared) {
			Tencent.shared.clear();
		}
	}

	/** Taps the share target in a fresh share dialog of the page and waits until its SDK got one more request. */
	private static void shareTo(android.app.Activity page, int target, List<?> sent) {
		// The size is read before the dialog opens, so the wait below sees exactly one new request
		// rather than one that was already there.
		int before = sent.size();
		Dialog share = FeedRun.dialogOf(page.findViewById(R.id.iv_share));
		share.findViewById(target).performClick();
		// Tapping a target must also dismiss the dialog.
		assertFalse(share.isShowing());
		assertTrue(AppRun.idleUntil(() -> sent.size() == before + 1));
	}

	/**
	 * Reads the newest WeChat request; sent.size() - 1 is -1 when nothing was sent since
	 * clearSent, and then get throws.
	 */
	private static SendMessageToWX.Req lastWeChat() {
		return (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
	}

	/** Job 12: a joke page from the home list goes to WeChat friends and moments, Weibo and QZone; the side menu invites a friend. */
	@Test
	public void eachShareTargetReceivesItsRequest() throws Exception {
		MainActivity main = FeedRun.main(null);
		ListView list = (ListView) main.findViewById(R.id.list);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(AppRun.idleUntil(() -> rows.getCount() > 0));
		int i = 0;
		// Finds the first loaded row of type 3, the row type that this test opens as a
		// ShowJokeActivity.
		while (((MainRecommend) rows.getItem(i)).type != 3) {
			i++;
		}
		// Two list positions come before the wrapped adapter's items, so item i sits at position i
		// + 2; item 0, for example, is position 2.
		list.performItemClick(null, i + 2, 0);
		ShowJokeActivity page = (ShowJokeActivity) AppRun.next(main);
		JokeGameTest.runPageScript((WebView) page.findViewById(R.id.webview));
		Joke joke = new Joke();
		// Fetches up to 100 jokes from the backend and keeps the one whose id equals the row's
		// itemId; its title, icon, stype and id give the expected share fields.
		JSONArray all = AppRun.call("GET", "http://api.example/app/joke/list/1/100", null).getJSONObject("object").getJSONArray("jokes");
		for (int j = 0; j < all.length(); j++) {
			if (all.getJSONObject(j).getLong("id") == ((MainRecommend) rows.getItem(i)).itemId) {
				joke.fromJson(all.getJSONObject(j));
			}
		}
		// For example, stype 2 and id 17 give /static/joke/joke_2_17.html; the asserts use
		// endsWith, so the host is not fixed.
		String link = "/static/joke/joke_" + joke.stype + "_" + joke.id + ".html";

		shareTo(page, R.id.tv_webchat, WXAPIFactory.sent);
		// tv_webchat must send to a WeChat chat session, while tv_friend below must send to the
		// timeline scene.
		assertEquals(SendMessageToWX.Req.WXSceneSession, lastWeChat().scene);
		assertTrue(((WXWebpageObject) lastWeChat().message.mediaObject).webpageUrl.endsWith(link));
		assertEquals(joke.title, lastWeChat().message.title);
		assertNotNull(lastWeChat().message.thumbData);
		shareTo(page, R.id.tv_friend, WXAPIFactory.sent);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastWeChat().scene);

		shareTo(page, R.id.tv_sina, WeiboShareSDK.sent);
		// Index 0 is this test's only Weibo request, because clearSent emptied the list; the same
		// holds for the QZone Bundle below.
		SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.sent.get(0);
		assertTrue(weibo.multiMessage.textObject.text.contains(joke.title));
		assertTrue(weibo.multiMessage.mediaObject.actionUrl.endsWith(link));
		assertNotNull(weibo.multiMessage.imageObject);

		shareTo(page, R.id.tv_qqzone, Tencent.shared);
		Bundle qzone = Tencent.shared.get(0);
		assertEquals(joke.title, qzone.getString("title"));
		assertTrue(qzone.getString("targetUrl").endsWith(link));
		assertEquals(joke.icon, qzone.getStringArrayList("imageUrl").get(0));
		assertTrue(AppRun.idleUntil(() -> "分享完成".equals(ShadowToast.getTextOfLatestToast())));

		// the side menu's invite button sends the app's page to a WeChat friend
		page.finish();
		main.findViewById(R.id.iv_avatar).performClick();
		assertTrue(main.findViewById(R.id.fl_menu).isShown());
		main.findViewById(R.id.btn_restore).performClick();
		// The assert follows the click with no idle wait, so the invite request must already be
		// recorded when performClick returns.
		assertEquals(SendMessageToWX.Req.WXSceneSession, lastWeChat().scene);
		assertEquals("http://www.app-site.example/static/mobile_index.html", ((WXWebpageObject) lastWeChat().message.mediaObject).webpageUrl);
		assertEquals(main.getString(R.string.invate_friend_title), lastWeChat().message.title);
	}

	/** Job 21: a today-in-history push opens its page from the notification; the page shares to WeChat moments. */
	@Test
	public void todayInHistoryPushOpensItsPage() throws Exception {
		MainActivity main = FeedRun.main(null);
		JSONObject push = new JSONObject().put("type", 3).put("source", 5).put("id", 2).put("content", "贝尔打出了第一通电话");
		// The PushManager stub sends this JSON to the app's receiver as a pass-through broadcast
		// with action 10001.
		PushManager.deliverPayload(RuntimeEnvironment.getApplication(), push.toString().getBytes(StandardCharsets.UTF_8));
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(AppRun.idleUntil(() -> shadowOf(manager).getNotification(5) != null));
		// Starts the page with the intent saved in the notification's PendingIntent, the same
		// intent a tap on the notification would fire.
		ShowHistoryActivity history = (ShowHistoryActivity) AppRun.start(ShowHistoryActivity.class,
				shadowOf(shadowOf(manager).getNotification(5).contentIntent).getSavedIntent());
		String url = shadowOf((WebView) history.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://service.example/api/home/todayevent/2", url);
		// Opens the loaded URL directly to check that the backend serves the expected event text
		// at that address.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("第一次电话通话"));
		}

		Dialog share = FeedRun.dialogOf(history.findViewById(R.id.iv_share));
		// This page's share dialog must hide the ly_share_hall area.
		assertFalse(share.findViewById(R.id.ly_share_hall).isShown());
		// Clicks without shareTo's wait, so the timeline request must be recorded synchronously.
		share.findViewById(R.id.tv_friend).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastWeChat().scene);
		assertEquals("历史上的今天", lastWeChat().message.title);
		assertEquals("贝尔打出了第一通电话", lastWeChat().message.description);
		assertEquals(url, ((WXWebpageObject) lastWeChat().message.mediaObject).webpageUrl);
	}

	/** Job 22: the usage guide page from the side menu. */
	@Test
	public void usageGuideFromSideMenu() {
		MainActivity main = FeedRun.main(null);
		main.findViewById(R.id.iv_avatar).performClick();
		main.findViewById(R.id.rl_my_tags).performClick();
		GuideShitActivity guide = (GuideShitActivity) AppRun.next(main);
		List<String> shown = AppRun.texts(guide.getWindow().getDecorView());
		assertTrue(shown.contains(guide.getString(R.string.guide_shit_title)));
		assertTrue(shown.contains(guide.getString(R.string.guide_shit_start)));
		guide.findViewById(R.id.iv_back).performClick();
		// The back button must finish the guide screen.
		assertTrue(guide.isFinishing());
	}
}
