/*
 * Exercises the home recommendation list. The test signs in and posts one forum topic and one
 * health topic through the backend API. It then checks that the list loads ten rows with the two
 * new topics first, and that load-more appends the service's second page. It also checks the
 * screen each item type starts: type 1 opens a forum detail, type 2 a health detail, type 3 a joke
 * page, and type 4 a game install dialog. Row taps go through open and index, which find the first
 * adapter row of a type and click its list position. Started activities are read from the
 * Robolectric shadow rather than actually shown.
 */
package com.zalvodex.frame.ui.cityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.bean.MainRecommend;
import com.zalvodex.frame.service.UpdateService;
import com.zalvodex.frame.ui.activity.FeedRun;
import com.zalvodex.frame.ui.activity.ForumDetailActivity;
import com.zalvodex.frame.ui.activity.HealthDetailActivity;
import com.zalvodex.frame.ui.activity.MainActivity;
import com.zalvodex.frame.ui.activity.PlayGameActivity;
import com.zalvodex.frame.ui.activity.ShowJokeActivity;
import com.zalvodex.ui.refresh.XListView;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	/**
	 * Posts to /app/<bar>/forum/post/ with content set to the title plus "。", and returns the new
	 * topic's id from object.id.
	 */
	private static long topic(String bar, String title) throws Exception {
		return AppRun.call("POST", "http://api.example/app/" + bar + "/forum/post/",
				new JSONObject().put("title", title).put("content", title + "。")).getJSONObject("object").getLong("id");
	}

	/** Job 5: the home list shows stored topics, pages on the footer, and opens each item type. */
	@Test
	public void homeListPagesAndOpensEachItemType() throws Exception {
		AppRun.signIn(FeedRun.mobile(), "secret12");
		long forum = topic("bar", "早起一杯温水");
		long health = topic("heath", "多吃粗粮");
		MainActivity main = FeedRun.main(null);
		XListView list = (XListView) main.findViewById(R.id.list);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(AppRun.idleUntil(() -> rows.getCount() == 10 && AppRun.texts(list).contains(((MainRecommend) rows.getItem(0)).content)));
		// The new topics are types 1 and 2, so their sum is 3 in either order, for example 1 + 2
		// or 2 + 1.
		assertEquals(3, ((MainRecommend) rows.getItem(0)).type + ((MainRecommend) rows.getItem(1)).type); // the two new topics first
		// Page 2 (ten per page) is fetched directly, so after load-more the count must be 10 plus
		// its length and row 10 must be its first item.
		JSONArray second = AppRun.call("GET", "http://service.example/api/home/list/2/10", null)
				.getJSONObject("object").getJSONArray("items");
		FeedRun.loadMore(list);
		assertTrue(AppRun.idleUntil(() -> rows.getCount() == 10 + second.length()));
		assertEquals(second.getJSONObject(0).getString("content"), ((MainRecommend) rows.getItem(10)).content);

		// index finds the first row of each type, which is a new topic here because both new
		// topics sit at the top of the list.
		Intent forumPage = open(main, list, 1);
		assertEquals(ForumDetailActivity.class.getName(), forumPage.getComponent().getClassName());
		assertEquals(forum, forumPage.getLongExtra("id", 0));
		Intent healthPage = open(main, list, 2);
		assertEquals(HealthDetailActivity.class.getName(), healthPage.getComponent().getClassName());
		assertEquals(health, healthPage.getLongExtra("id", 0));
		Intent joke = open(main, list, 3);
		// getNextStartedActivity only records the intent, so the joke page is started explicitly
		// with it in order to check the URL its WebView loaded.
		Activity jokePage = AppRun.start(ShowJokeActivity.class, joke);
		assertEquals(joke.getStringExtra("jokeurl"), shadowOf((WebView) jokePage.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(joke.getStringExtra("jokeurl").matches("http://api.example/static/joke/joke_\\d+_\\d+.html"));

		// a game without the content shell: the install dialog; cancel only closes it, install downloads the shell and plays the game
		int game = index(rows, 4);
		// Wraps the row tap in a View's performClick so the tap can be passed to FeedRun.dialogOf,
		// which takes a View.
		View row = new View(main) {
			@Override
			public boolean performClick() {
				return list.performItemClick(null, game + 2, 0);
			}
		};
		Dialog install = FeedRun.dialogOf(row);
		install.findViewById(R.id.dialog_btn_cancale).performClick();
		assertFalse(install.isShowing());
		// Cancel must start no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
		// The first dialog is closed, so a fresh one is needed to test the install button.
		install = FeedRun.dialogOf(row);
		install.findViewById(R.id.dialog_btn_update).performClick();
		// Install must start UpdateService and also start PlayGameActivity with the row's gameUrl.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
				.anyMatch(s -> s.getComponent().getClassName().equals(UpdateService.class.getName())));
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(PlayGameActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(((MainRecommend) rows.getItem(game)).gameUrl, play.getStringExtra("gameUrl"));
	}

	/**
	 * Returns the first adapter row of the type; if there is none it throws an AssertionError
	 * naming the type, which fails the test.
	 */
	private static int index(ListAdapter rows, int type) {
		for (int i = 0; i < rows.getCount(); i++) {
			if (((MainRecommend) rows.getItem(i)).type == type) {
				return i;
			}
		}
		throw new AssertionError("no item of type " + type);
	}

	/** Taps the first row of the type; the screen it starts. */
	private static Intent open(MainActivity main, XListView list, int type) {
		// Adds 2 to turn the adapter index into the list position, skipping the two positions
		// ahead of the items.
		list.performItemClick(null, index(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), type) + 2, 0);
		return shadowOf(main).getNextStartedActivity();
	}
}
