/*
 * Checks the current user's topic feed. The test posts six topics that alternate between the "bar"
 * and "heath" boards, then opens the feed from the main screen. The feed must show five topics,
 * newest first, and load the sixth on load-more. Tapping rows must open a health or a forum detail
 * screen, depending on the topic's board. JUnit runs the @After cleanup even when an assertion
 * fails, so a failed run does not leave its topics behind.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.bean.MyFeedItem;

@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
	/** Job 19: my forum and health topics, newest first, five a page, each opening its own detail screen. */
	@After
	public void deleteTopics() throws Exception {
		BarRun.deleteMine();
	}

	@Test
	public void myPosts() throws Exception {
		Activity main = BarRun.mainScreen();
		long[] ids = new long[6];
		for (int i = 0; i < 6; i++) {
			// Even i goes to "bar" and odd i to "heath", so topic 5 (the newest) is a health topic
			// and topic 4 is a forum topic.
			ids[i] = BarRun.postTopic(i % 2 == 0 ? "bar" : "heath", "我的帖子" + i, "");
		}
		main.findViewById(R.id.rl_my_order).performClick();
		MyFeedActivity feed = (MyFeedActivity) AppRun.next(main);
		assertTrue(AppRun.idleUntil(() -> feed.items.size() == 5));
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(feed.listView).contains("我的帖子5")));
		BarRun.loadMore(feed.listView);
		assertTrue(AppRun.idleUntil(() -> feed.items.size() == 6));
		// The list is newest first, so index 5 of the six holds topic 0, the oldest.
		assertEquals("我的帖子0", ((MyFeedItem) feed.items.get(5)).title);

		// List positions run one ahead of items: position 1 is items.get(0), which is topic 5 (a
		// health topic), and position 2 is topic 4 (a forum topic, ids[4]).
		feed.listView.performItemClick(null, 1, 0);
		Activity health = AppRun.next(feed);
		assertTrue(health instanceof HealthDetailActivity);
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(((HealthDetailActivity) health).header).contains("我的帖子5")));
		feed.listView.performItemClick(null, 2, 0);
		Activity forum = AppRun.next(feed);
		assertTrue(forum instanceof ForumDetailActivity);
		assertEquals(ids[4], ((ForumDetailActivity) forum).topicId);
	}
}
