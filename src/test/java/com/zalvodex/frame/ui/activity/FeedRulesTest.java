/*
 * Checks rules the feed jobs rely on, in three independent tests. The first watches the home
 * screen react to a logout and to a push payload. The second shares a joke to the hall through the
 * backend, then follows the hall's player count as the hall activity is built and torn down, and
 * likes the shared entry from its cell. The third seeds the board so a praised post lands on its
 * second page, then checks that praising it in the header updates the list's own object.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.igexin.sdk.PushManager;
import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.auth.ActivityState;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.bean.Splite;
import com.zalvodex.frame.ui.cell.ShitJokeFeedCell;
import com.zalvodex.ui.widget.HeaderSpliteItemView;

/** Rules the feed jobs rest on: the home observers, hall likes on share cells and its visitor count, board paging and hot-list praise. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {
	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	/**
	 * Reads the hall's player count from the backend. Checked exceptions are wrapped, so this can
	 * be called inside the `idleUntil` lambdas, which cannot throw them.
	 */
	private static int players() {
		try {
			return AppRun.call("GET", "http://api.example/bian/hall/players", null).getInt("object");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Logging out shows the home's login tip; a push of type 4 reloads the activity flag behind the feedback entry. */
	@Test
	public void homeFollowsLogoutAndActivityPush() throws Exception {
		MainActivity main = FeedRun.main(FeedRun.mobile());
		View tip = main.findViewById(R.id.tv_login_tip);
		// The signed-in start must hide the tip first; only then does the later `VISIBLE` wait
		// show a change caused by the logout.
		assertTrue(AppRun.idleUntil(() -> tip.getVisibility() == View.GONE));
		LoginManager.getInstance().logout();
		assertTrue(AppRun.idleUntil(() -> tip.getVisibility() == View.VISIBLE));
		// Puts the activity state at status 0 first, so the wait on `isActivityOn` afterwards sees
		// a change that follows the push.
		ActivityState.parse(new JSONObject().put("status", 0));
		PushManager.deliverPayload(RuntimeEnvironment.getApplication(), "{\"type\":4}".getBytes());
		assertTrue(AppRun.idleUntil(ActivityState::isActivityOn));
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_go_feedback).getVisibility());
	}

	/** A joke shared to the hall is liked from its own cell kind; a visitor counts in the hall until leaving it. */
	@Test
	public void hallJokeCellLikeAndVisitorCount() throws Exception {
		MainActivity main = FeedRun.main(FeedRun.mobile());
		long me = LoginManager.getInstance().user.id;
		// Shares a joke (`ftype` 3, `pid` 2) straight through the backend. Its `url` is the page
		// `joke_1_2.html`, the same shape the joke page test builds from `stype` and `id`.
		AppRun.call("POST", "http://api.example/bian/hall/share", new JSONObject().put("ftype", 3).put("pid", 2).put("title", "马桶上的哲学")
				.put("nutshell", "哈哈").put("cover", "http://img.jokes.example/2.png").put("url", "http://api.example/static/joke/joke_1_2.html"));
		// Clears this user from the players first, so `before` counts the hall without them, and
		// opening the hall should add exactly one.
		AppRun.call("GET", "http://api.example/bian/hall/exit", null); // sharing made this user a player
		int before = players();
		main.findViewById(R.id.rl_shit_hall).performClick();
		// The activity is built through a controller from the started intent, so the test can
		// drive `pause`, `stop` and `destroy` itself and watch the count fall back.
		ActivityController<ShitShowActivity> controller = Robolectric.buildActivity(ShitShowActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		ShitShowActivity hall = controller.get();
		assertTrue(AppRun.idleUntil(() -> FeedRun.find(hall.listView, ShitJokeFeedCell.class) != null));
		assertTrue(AppRun.idleUntil(() -> players() == before + 1));
		FeedRun.find(hall.listView, ShitJokeFeedCell.class).findViewById(R.id.iv_praise).performClick();
		// The shared joke is expected first in `feeds`; its `praiseCount` goes from 0 to 1 after
		// the tap.
		ShitHallFeed shared = (ShitHallFeed) hall.feeds.get(0);
		assertTrue(AppRun.idleUntil(() -> shared.praiseCount == 1));
		assertTrue(AppRun.texts(FeedRun.find(hall.listView, ShitJokeFeedCell.class)).contains("1 人赞过"));
		// The stored hall list (`-1/-1` then the user id); its first entry must also carry
		// `praiseCount` 1.
		JSONObject stored = AppRun.call("GET", "http://api.example/bian/hall/list/-1/-1/" + me, null)
				.getJSONObject("object").getJSONArray("datas").getJSONObject(0);
		assertEquals(1, stored.getInt("praiseCount"));
		// Tearing the activity down is what must return the player count to `before`.
		controller.pause().stop().destroy();
		assertTrue(AppRun.idleUntil(() -> players() == before));
	}

	/** The board pages past ten posts; praising a hot post in the header moves the same post's count in the list. */
	@Test
	public void boardPagesAndHotPraiseFollowsInList() throws Exception {
		String content = "热帖" + System.nanoTime();
		AppRun.call("POST", "http://api.example/app/act/tucao/post", new JSONObject().put("sn", "sn-a").put("content", content));
		// A one-entry page for `sn-a` yields the post just made, which gives the hot post's id.
		long hotId = AppRun.call("GET", "http://api.example/app/act/tucao/list/sn-a/1/1", null)
				.getJSONObject("object").getJSONArray("tuCao").getJSONObject(0).getLong("id");
		// A praise from another `sn` gives the post 1 praise before the app opens. The header
		// praise below, by the signed-in user, should make it 2.
		AppRun.call("POST", "http://api.example/app/act/tucao/zan", new JSONObject().put("sn", "sn-b").put("id", hotId));
		// Ten newer posts push the hot post out of the first page. Newest first, they fill indexes
		// 0 to 9, so after one load-more the hot post is at index 10.
		for (int i = 0; i < 10; i++) {
			AppRun.call("POST", "http://api.example/app/act/tucao/post", new JSONObject().put("sn", "sn-a").put("content", "新帖" + i));
		}
		MainActivity main = FeedRun.main(FeedRun.mobile());
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.iv_go_feedback).isShown()));
		main.findViewById(R.id.iv_go_feedback).performClick();
		SplitDetailActivity board = (SplitDetailActivity) AppRun.next(main);
		assertTrue(AppRun.idleUntil(() -> board.tucaoList.size() == 10 && !board.hotList.isEmpty()));
		assertEquals(content, board.hotList.get(0).content);
		FeedRun.loadMore(board.listView);
		assertTrue(AppRun.idleUntil(() -> board.tucaoList.size() > 10));
		// Holds the list's own object for the post, so the wait below proves that the header tap
		// updated the list entry and not only the header row.
		Splite listed = board.tucaoList.get(10);
		assertEquals(hotId, listed.id.longValue());
		HeaderSpliteItemView hot = FeedRun.find(board.header, HeaderSpliteItemView.class);
		hot.findViewById(R.id.ly_praise).performClick();
		assertTrue(AppRun.idleUntil(() -> listed.recommends == 2 && listed.isrecommend == 1));
		assertEquals("2", ((TextView) hot.findViewById(R.id.tv_praise_count)).getText().toString());
	}
}
