/*
 * Drives the feedback board from the home header and checks one post through its whole round trip.
 * A fresh account types a message into the board and sends it; the test waits for it in both the
 * board's data (`tucaoList`) and the rendered list. It then praises the post from its row and
 * checks the count on screen and in the backend's stored list for this viewer. Finally it reopens
 * the board as a new activity and looks for the same post, with its count, in the hot header.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.ui.cell.SplitItemCell;
import com.zalvodex.ui.widget.HeaderSpliteItemView;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	/**
	 * Starts the backend once for the class; `FeedRun.main` also calls `AppRun.backend` at the
	 * start of each run.
	 */
	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	/** Job 7: the feedback board from the home header: a post appears, its praise count moves, the hot list follows. */
	@Test
	public void boardPostAppearsAndItsPraiseMoves() throws Exception {
		// A new mobile number each run gives an account with no earlier praises, which is why
		// every count below is expected to be exactly 1.
		MainActivity main = FeedRun.main(FeedRun.mobile());
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.iv_go_feedback).isShown()));
		main.findViewById(R.id.iv_go_feedback).performClick();
		SplitDetailActivity board = (SplitDetailActivity) AppRun.next(main);
		// The `nanoTime % 1000` suffix (0 to 999) keeps this text apart from posts that earlier
		// runs left on the shared backend.
		String text = "首页能不能加个夜间模式" + System.nanoTime() % 1000;
		((EditText) board.findViewById(R.id.et_send_message)).setText(text);
		board.findViewById(R.id.btn_send_forum).performClick();
		// Waits on the data and on the rendered text together, so the row exists before it is
		// looked up below.
		assertTrue(AppRun.idleUntil(() -> !board.tucaoList.isEmpty() && text.equals(board.tucaoList.get(0).content)
				&& AppRun.texts(board.listView).contains(text)));

		// The first `SplitItemCell` under the list is taken as the new post's row, since the new
		// post sits at index 0 of `tucaoList`.
		SplitItemCell row = FeedRun.find(board.listView, SplitItemCell.class);
		row.findViewById(R.id.ly_praise).performClick();
		assertTrue(AppRun.idleUntil(() -> board.tucaoList.get(0).recommends == 1));
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString());
		String viewer = String.valueOf(LoginManager.getInstance().user.id);
		// The backend's page 1 (10 entries) as seen by this viewer. Its first entry must show 1 in
		// both `zan` and `isZan`, matching the screen.
		JSONObject stored = AppRun.call("GET", "http://api.example/app/act/tucao/list/" + viewer + "/1/10", null).getJSONObject("object");
		assertEquals(1, stored.getJSONArray("tuCao").getJSONObject(0).getInt("zan"));
		assertEquals(1, stored.getJSONArray("tuCao").getJSONObject(0).getInt("isZan"));

		// opened again: the hot list at the top shows the praised post with its count
		board.finish();
		// Finishing the board and tapping again starts a new `SplitDetailActivity`, so its hot
		// list comes from a fresh load, not from the praised object.
		main.findViewById(R.id.iv_go_feedback).performClick();
		SplitDetailActivity again = (SplitDetailActivity) AppRun.next(main);
		assertTrue(AppRun.idleUntil(() -> again.hotList.stream().anyMatch(hot -> text.equals(hot.content))));
		// Header children are read by the same index as `hotList`. The loop returns at the first
		// child whose texts contain the post, and checks that child's count.
		for (int i = 0; i < again.hotList.size(); i++) {
			HeaderSpliteItemView hot = (HeaderSpliteItemView) ((ViewGroup) again.header.findViewById(R.id.ly_container)).getChildAt(i);
			if (AppRun.texts(hot).contains(text)) {
				assertEquals("1", ((TextView) hot.findViewById(R.id.tv_praise_count)).getText().toString());
				return;
			}
		}
		fail("the hot list shows no row for the post");
	}
}
