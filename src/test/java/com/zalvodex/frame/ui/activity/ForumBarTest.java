/*
 * Walks the forum bar as one long user story on a fresh account. An empty nickname makes the first
 * publish tap ask for a nickname. The test then publishes a topic with a picture picked from the
 * album and checks that the served image bytes equal the picked file. In the topic it replies to
 * the owner, replies to that comment and deletes the reply, reads the shared page, reports, and
 * deletes the topic. The signed-in user, `forum.items` and `detail.comments` carry state from one
 * step to the next, so the steps must run in this order.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ForumComment;
import com.zalvodex.frame.bean.ForumItem;
import com.zalvodex.frame.ui.dialog.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class ForumBarTest {
	/** Job 8: publish with a picture, reply to the owner, comment, reply, delete a comment, the shared page, report, delete the topic. */
	@Test
	public void forumBar() throws Exception {
		ForumActivity forum = (ForumActivity) BarRun.discover(BarRun.mainScreen(), R.id.ry_forum);
		// an account without a nickname: the nickname dialog comes first, then the publish screen
		LoginManager.getInstance().user.nickName = "";
		// With the nickname cleared, the send button opens the nickname dialog instead of the
		// publish screen.
		Dialog nick = BarRun.dialogOf(forum.findViewById(R.id.btn_send_forum));
		((EditText) nick.findViewById(R.id.et_nickname)).setText("树洞君");
		nick.findViewById(R.id.tv_save).performClick();
		// Waits until the saved name is on the user model; the same tap then leads to the publish
		// screen.
		assertTrue(AppRun.idleUntil(() -> "树洞君".equals(LoginManager.getInstance().user.nickName)));
		forum.findViewById(R.id.btn_send_forum).performClick();
		PublishForumActivity publish = (PublishForumActivity) AppRun.next(forum);
		// Keeps the file that `pickPicture` wrote, to compare it with what the backend serves
		// after upload.
		File picture = BarRun.pickPicture(publish);
		((EditText) publish.findViewById(R.id.et_topic_title)).setText("今天很顺");
		((EditText) publish.findViewById(R.id.et_topic_content)).setText("早上一杯温水，十分钟搞定。");
		publish.findViewById(R.id.tv_publish).performClick();
		// Waits for the publish screen to close and the new topic to head `forum.items`; `topic`
		// below relies on index 0.
		assertTrue(AppRun.idleUntil(() -> publish.isFinishing() && !forum.items.isEmpty()
				&& "今天很顺".equals(((ForumItem) forum.items.get(0)).title)));
		ForumItem topic = (ForumItem) forum.items.get(0);
		// The first image URL of the topic must return exactly the picked file's bytes.
		try (InputStream in = new URL(topic.imgList.get(0)).openStream()) {
			assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
		}
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(forum.listView).contains("今天很顺")));

		forum.listView.performItemClick(null, 2, 0);
		ForumDetailActivity detail = (ForumDetailActivity) AppRun.next(forum);
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(detail.headerView).contains("今天很顺")));
		// the header's "reply to the owner", then the comment
		BarRun.dialogOf(detail.headerView.findViewById(R.id.ly_content)).findViewById(R.id.btn_response).performClick();
		assertEquals("回复楼主 :", detail.commentInput.getHint().toString());
		detail.commentInput.setText("沙发");
		detail.findViewById(R.id.btn_send_forum).performClick();
		// The loading dialog must be up right after sending. The next wait requires both the
		// comment and that dialog closing.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		assertTrue(AppRun.idleUntil(() -> detail.comments.size() == 1 && !loading.isShowing()));
		// reply to that comment, then delete the reply
		detail.listView.performItemClick(null, 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_response).performClick();
		// The hint names the commenter by the nickname saved at the start.
		assertEquals("回复树洞君 :", detail.commentInput.getHint().toString());
		detail.commentInput.setText("板凳");
		detail.findViewById(R.id.btn_send_forum).performClick();
		assertTrue(AppRun.idleUntil(() -> detail.comments.size() == 2));
		// The newest comment is first; its `replyContent` holds the comment it answers.
		ForumComment reply = (ForumComment) detail.comments.get(0);
		assertEquals("沙发", reply.replyContent);
		// Position 2 now holds the reply. Its dialog offers delete, and the test waits for the
		// held object's `del` to become 1 rather than for it to leave `comments`.
		detail.listView.performItemClick(null, 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).performClick();
		assertTrue(AppRun.idleUntil(() -> reply.del == 1));

		try (InputStream in = new URL(detail.shareUrl).openStream()) { // the page a shared link opens
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("今天很顺"));
		}
		// report, then delete the topic: the row leaves the list
		PopupWindow menu = popup(detail);
		// Report opens a reason dialog; `btn_other` sends the report, and success shows as a toast
		// starting with "举报成功".
		BarRun.dialogOf(menu.getContentView().findViewById(R.id.btn_report));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_other).performClick();
		assertTrue(AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("举报成功")));
		// The menu is opened again for delete. Detail finishes at once, and the list then drops
		// the topic by id and by text.
		popup(detail).getContentView().findViewById(R.id.btn_del).performClick();
		assertTrue(detail.isFinishing());
		assertTrue(AppRun.idleUntil(() -> forum.items.stream().noneMatch(i -> topic.id.equals(((ForumItem) i).id))));
		assertTrue(AppRun.idleUntil(() -> !AppRun.texts(forum.listView).contains("今天很顺")));
	}

	/**
	 * Opens the topic's "more" menu and returns the latest popup window the application shadow
	 * recorded.
	 */
	private static PopupWindow popup(Activity detail) {
		detail.findViewById(R.id.iv_topic_more).performClick();
		return shadowOf(detail.getApplication()).getLatestPopupWindow();
	}
}
