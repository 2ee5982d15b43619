/*
 * Robolectric tests for the forum and health bars: publish length limits on both publish screens,
 * the cached list and its refresh, pinned topics and paging, and who may delete a health comment.
 * BarRun supplies the main screen, opens a bar from the discover entries, posts topics to the
 * server and deletes the user's own topics after each test. AppRun.next picks up the screen that
 * another screen started. The comment test switches the signed-in user through LoginManager and
 * must end signed in as the topic's author.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ForumItem;
import com.zalvodex.frame.bean.HealthComment;
import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.ui.refresh.XListView;

@RunWith(RobolectricTestRunner.class)
public class BarRulesTest {
	/** Title 2..20 and content 10..1000 characters, on both publish screens; the bounds themselves pass. */
	@After
	public void deleteTopics() throws Exception {
		// Runs after each test, so topics posted in one test do not show up in the next one's
		// lists.
		BarRun.deleteMine();
	}

	@Test
	public void publishBounds() throws Exception {
		Activity main = BarRun.mainScreen();
		String title20 = "标".repeat(20), content10 = "内".repeat(10);
		// The same checks run on both publish screens, reached from the forum and health entries.
		for (int entry : new int[] {R.id.ry_forum, R.id.ry_health}) {
			Activity bar = BarRun.discover(main, entry);
			bar.findViewById(R.id.btn_send_forum).performClick();
			Activity publish = AppRun.next(bar);
			// A title of only spaces counts as missing, so it is trimmed before the length check.
			assertEquals(main.getString(R.string.floatfeedpostview_text_no_title_null), publishWith(publish, "  ", content10));
			String titleBounds = main.getString(R.string.floatfeedpostview_text_no_title_outdo);
			// Titles of 1 and 21 characters both give the bounds toast; content of 9 and 1001 does
			// the same below.
			assertEquals(titleBounds, publishWith(publish, "标", content10));
			assertEquals(titleBounds, publishWith(publish, title20 + "题", content10));
			String contentBounds = main.getString(R.string.floatfeedpostview_text_no_content_outdo);
			assertEquals(contentBounds, publishWith(publish, title20, "内".repeat(9)));
			assertEquals(contentBounds, publishWith(publish, title20, "内".repeat(1001)));
			// The rejected attempts must leave the publish screen open.
			assertFalse(publish.isFinishing());
			// The bounds themselves, a 20-character title with 10 characters of content, are
			// accepted, and the screen closes.
			publishWith(publish, title20, content10);
			assertTrue(AppRun.idleUntil(publish::isFinishing));
			assertEquals("话题发布成功", ShadowToast.getTextOfLatestToast());
			// Closes the bar so the next entry opens a new one.
			bar.finish();
		}
	}

	private static String publishWith(Activity publish, String title, String content) {
		((EditText) publish.findViewById(R.id.et_topic_title)).setText(title);
		((EditText) publish.findViewById(R.id.et_topic_content)).setText(content);
		// Clears toasts so that a tap showing no toast returns null, not an older toast's text.
		ShadowToast.reset();
		publish.findViewById(R.id.tv_publish).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Both bars: the cached list shows at once, the refresh follows; pinned topics head the list and open; the next page loads. */
	@Test
	public void cacheRefreshPinnedPaging() throws Exception {
		Activity main = BarRun.mainScreen();
		for (String[] b : new String[][] {{"bar", "树洞吧须知"}, {"heath", "健康吧置顶：每天喝够水"}}) {
			int entry = b[0].equals("bar") ? R.id.ry_forum : R.id.ry_health;
			// Ten old posts are created so the first page is full with ten items.
			for (int i = 0; i < 10; i++) BarRun.postTopic(b[0], "旧帖" + i, "");
			Activity bar = BarRun.discover(main, entry);
			assertTrue(AppRun.idleUntil(() -> items(bar).size() == 10 && AppRun.texts(list(bar)).contains(b[1])));
			String cached = titles(bar);
			bar.finish();
			// Posted after the first visit, so the reopened bar must first show exactly the cached
			// titles and only get the new post from the refresh.
			BarRun.postTopic(b[0], "新帖", "");
			Activity again = BarRun.discover(main, entry);
			assertEquals(cached, titles(again));
			assertTrue(AppRun.idleUntil(() -> AppRun.texts(list(again)).contains("新帖")));
			// The refresh still gives a single page of ten. loadMore must then add more.
			assertEquals(10, items(again).size());
			BarRun.loadMore(list(again));
			assertTrue(AppRun.idleUntil(() -> items(again).size() > 10));
			// the pinned topic opens its detail
			((ViewGroup) list(again).findViewById(R.id.ly_container)).getChildAt(0).findViewById(R.id.ll_mainview).performClick();
			Activity pinned = AppRun.next(again);
			assertTrue(AppRun.idleUntil(() -> AppRun.texts(pinned.findViewById(R.id.list)).contains(b[1])));
			assertEquals(View.VISIBLE, pinned.findViewById(R.id.list).findViewById(R.id.iv_forum_stick).getVisibility());
		}
	}

	private static XListView list(Activity bar) {
		return (XListView) bar.findViewById(R.id.list);
	}

	private static List<?> items(Activity bar) {
		// Any bar that is not a ForumActivity is cast to HealthyActivity.
		return bar instanceof ForumActivity ? ((ForumActivity) bar).items : ((HealthyActivity) bar).items;
	}

	private static String titles(Activity bar) {
		StringBuilder out = new StringBuilder();
		// Joins the titles with '|'. Example: items titled a and b give "a|b|".
		for (Object item : items(bar)) out.append(item instanceof ForumItem ? ((ForumItem) item).title : ((HealthItem) item).title).append('|');
		return out.toString();
	}

	/** Health bar: the topic's author may delete another user's comment; that user may not delete the author's. */
	@Test
	public void healthCommentDeleteRights() throws Exception {
		Activity main = BarRun.mainScreen();
		// Keeps the author's JSON so the test can switch back to that user.
		JSONObject author = LoginManager.getInstance().user.toJson();
		BarRun.postTopic("heath", "谁能删评论", "");
		// The second user signs in with a fresh number built as in the offline-queue test.
		JSONObject other = AppRun.signIn("138" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1), "secret12");
		comment(openTopic(main), "路人的评论");
		LoginManager.getInstance().user.fromLocalJson(author);
		HealthDetailActivity detail = openTopic(main);
		comment(detail, "楼主的评论");
		// List positions run two ahead of comment indices: position 3 is comments.get(1), the
		// other user's comment, listed after the author's newer one.
		detail.listView.performItemClick(null, 3, 0);
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).getVisibility());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).performClick();
		HealthComment others = (HealthComment) detail.comments.get(1);
		// A deleted comment is flagged with del 1 and stays in the list, which is why two comments
		// remain below.
		assertTrue(AppRun.idleUntil(() -> others.del == 1));
		LoginManager.getInstance().user.fromJson(other);
		HealthDetailActivity seen = openTopic(main);
		assertTrue(AppRun.idleUntil(() -> seen.comments.size() == 2));
		// Position 2 is the author's comment. The other user must see no delete button on it.
		seen.listView.performItemClick(null, 2, 0);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).getVisibility());
		// Signs the author in again, so the topic owner is the current user when the test ends.
		LoginManager.getInstance().user.fromLocalJson(author);
	}

	private static HealthDetailActivity openTopic(Activity main) {
		HealthyActivity health = (HealthyActivity) BarRun.discover(main, R.id.ry_health);
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(health.listView).contains("谁能删评论")));
		health.listView.performItemClick(null, 2, 0);
		health.finish();
		return (HealthDetailActivity) AppRun.next(health);
	}

	private static void comment(HealthDetailActivity detail, String text) {
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(detail.header).contains("谁能删评论")));
		// The count before sending lets the wait check for exactly one new comment.
		int count = detail.comments.size();
		detail.messageEdit.setText(text);
		detail.findViewById(R.id.btn_send_forum).performClick();
		assertTrue(AppRun.idleUntil(() -> detail.comments.size() == count + 1));
	}
}
