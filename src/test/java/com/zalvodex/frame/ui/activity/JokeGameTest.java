/*
 * Covers the discover tab's joke and game screens. A joke goes from the list to its page;
 * `runPageScript` stands in for the page's script handing the joke to the `joke` bridge, and the
 * joke is then shared to the hall and reopened from there. The game list is checked through its
 * install prompt, two pages of paging, playing a game, and starting the installer download, which
 * also leaves the first page cached in preferences. The last test restarts the game list and
 * checks that paging still works after the refresh.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.bean.GameItem;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.service.UpdateService;
import com.zalvodex.frame.ui.cell.GameItemCell;
import com.zalvodex.frame.ui.cell.JokeItemCell;
import com.zalvodex.frame.ui.cell.ShitJokeFeedCell;

@RunWith(RobolectricTestRunner.class)
public class JokeGameTest {
	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	/** The page as the WebView would run it: its script hands the joke to the "joke" bridge. */
	static void runPageScript(WebView web) throws Exception {
		// The shadowed WebView only records the URL it loaded, so the page's HTML is fetched from
		// the backend directly.
		String html;
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The greedy `(.*)` takes everything from the first `('` to the last `')` on one line.
		// `\'` is then turned into `'`, and `\\` into `\`, so `it\'s` becomes `it's`.
		Matcher script = Pattern.compile("joke\\.getJokeFromJs\\('(.*)'\\)").matcher(html);
		assertTrue(script.find());
		((JokeJsInterface) shadowOf(web).getJavascriptInterface("joke")).getJokeFromJs(script.group(1).replace("\\'", "'").replace("\\\\", "\\"));
	}

	/** Job 10: the joke list from the discover tab opens a joke page, which is shared to the hall and shows there first. */
	@Test
	public void jokeListOpensJokePageAndSharesItToHall() throws Exception {
		MainActivity main = FeedRun.main(FeedRun.mobile());
		JokeActivity jokes = (JokeActivity) FeedRun.discover(main, R.id.ry_joke);
		assertTrue(AppRun.idleUntil(() -> jokes.items.size() == 10 && FeedRun.find(jokes.listView, JokeItemCell.class) != null));
		Joke joke = jokes.items.get(0);
		assertTrue(AppRun.texts(jokes.listView).contains(joke.title));
		FeedRun.find(jokes.listView, JokeItemCell.class).performClick();
		ShowJokeActivity page = (ShowJokeActivity) AppRun.next(jokes);
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The page URL is built from `stype` and `id`; `stype` 1 and `id` 2 give `joke_1_2.html`.
		String url = "http://api.example/static/joke/joke_" + joke.stype + "_" + joke.id + ".html";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Hands the joke to the page's bridge, as the script would on a device, before the share
		// dialogs are used.
		runPageScript(web);

		// The share dialog opens a second dialog for the hall; the text typed there is what the
		// hall shows as `nutshell`.
		Dialog share = FeedRun.dialogOf(page.findViewById(R.id.iv_share));
		Dialog toHall = FeedRun.dialogOf(share.findViewById(R.id.ly_share_hall));
		((EditText) toHall.findViewById(R.id.et_input_content)).setText("笑死我了");
		toHall.findViewById(R.id.dialog_btn_send).performClick();
		assertTrue(AppRun.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		page.onBackPressed();
		// Back from the joke page sets `zoom_enter` as the pending enter animation.
		assertEquals(R.anim.zoom_enter, shadowOf(page).getPendingTransitionEnterAnimationResourceId());

		main.findViewById(R.id.rl_shit_hall).performClick();
		ShitShowActivity hall = (ShitShowActivity) AppRun.next(main);
		assertTrue(AppRun.idleUntil(() -> !hall.feeds.isEmpty() && FeedRun.find(hall.listView, ShitJokeFeedCell.class) != null));
		// The new share is expected first in the hall: `ftype` 3, the typed text, and the joke's
		// title.
		ShitHallFeed shared = (ShitHallFeed) hall.feeds.get(0);
		assertEquals(3, shared.ftype);
		assertEquals("笑死我了", shared.nutshell);
		assertEquals(joke.title, shared.title);
		assertTrue(AppRun.texts(FeedRun.find(hall.listView, ShitJokeFeedCell.class)).contains(joke.title));
		// Tapping the hall entry must start the joke page again, with a `jokeurl` ending in the
		// same page path.
		hall.listView.performItemClick(null, 2, 0);
		Intent again = shadowOf(hall).getNextStartedActivity();
		assertEquals(ShowJokeActivity.class.getName(), again.getComponent().getClassName());
		assertTrue(again.getStringExtra("jokeurl").endsWith("/static/joke/joke_" + joke.stype + "_" + joke.id + ".html"));
	}

	/** Job 11: the game list asks for the content shell (cancel closes), pages, plays a game, and installs the shell. */
	@Test
	public void gameListPagesAndPlaysAGame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// No sign-in: `main(null)` skips `signIn`, and the game list is opened as a guest.
		MainActivity main = FeedRun.main(null);
		GameActivity games = (GameActivity) FeedRun.discover(main, R.id.ry_game);
		// Opening the game list shows the install prompt at once. Cancel must close it without
		// starting `UpdateService`.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.dialog_btn_cancale).performClick();
		assertFalse(ask.isShowing());
		assertFalse(shadowOf(app).getAllStartedServices().stream().anyMatch(s -> UpdateService.class.getName().equals(s.getComponent().getClassName())));

		// Paging goes from 10 to 12, so the second page holds 2 games. A second tap then waits
		// with a condition that never holds, letting the wait run out so a late answer would have
		// arrived, and the count must still be 12.
		assertTrue(AppRun.idleUntil(() -> games.games.size() == 10));
		FeedRun.loadMore(games.listView);
		assertTrue(AppRun.idleUntil(() -> games.games.size() == 12));
		assertEquals("排队上厕所", ((GameItem) games.games.get(11)).name);
		FeedRun.loadMore(games.listView);
		AppRun.idleUntil(() -> false);
		assertEquals(12, games.games.size());

		// The first game row's open button must load that game's `linkUrl` in the play screen.
		GameItemCell row = FeedRun.find(games.listView, GameItemCell.class);
		row.findViewById(R.id.btn_open).performClick();
		PlayGameActivity play = (PlayGameActivity) AppRun.next(games);
		assertEquals(((GameItem) games.games.get(0)).linkUrl, shadowOf((WebView) play.findViewById(R.id.webview)).getLastLoadedUrl());

		Dialog install = FeedRun.dialogOf(games.findViewById(R.id.btn_speedup));
		install.findViewById(R.id.dialog_btn_update).performClick();
		assertFalse(install.isShowing());
		// Other services may have started first, so started services are read until
		// `UpdateService` comes up; its `updateurl` extra must end in `.apk`.
		Intent download = shadowOf(app).getNextStartedService();
		while (!UpdateService.class.getName().equals(download.getComponent().getClassName())) {
			download = shadowOf(app).getNextStartedService();
		}
		assertTrue(download.getStringExtra("updateurl").endsWith(".apk"));

		// the first page is kept for the next opening, which shows it before the network answers
		assertTrue(PreferenceHelper.getInstance().readString("game_List", false).contains("疯狂马桶"));
	}

	/** Back on the game list (after a game): the cached page shows, the refresh after it answers, and paging works again. */
	@Test
	public void gameListRefreshesWhenShownAgain() {
		MainActivity main = FeedRun.main(null);
		main.findViewById(R.id.tab_discover).performClick();
		AppRun.idleUntil(() -> main.findViewById(R.id.ry_game).isShown());
		main.findViewById(R.id.ry_game).performClick();
		// Built through a controller so the test can run `pause`, `stop`, `restart` and `resume`
		// on the same activity, as when returning from a game.
		ActivityController<GameActivity> shown = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		GameActivity games = shown.get();
		assertTrue(AppRun.idleUntil(() -> games.games.size() == 10));
		shown.pause().stop().restart().resume();
		// The footer is tapped again on every check until the list reaches 12, so one of the taps
		// lands after the refresh has answered.
		assertTrue(AppRun.idleUntil(() -> {
			FeedRun.loadMore(games.listView);
			return games.games.size() == 12;
		}));
	}
}
