/*
 * Robolectric test of the health topic screen reached from the main screen, run as one scenario.
 * It sets a nickname, publishes a topic with a picture (first under a forced network failure, then
 * normally), comments, replies, deletes a comment, reports, shares to the hall and deletes the
 * topic. Later steps reuse earlier state: the nickname shows in the reply hint, topic.id is
 * matched against the hall's top entry, and the comment held as reply is the one deleted. popup
 * reopens the detail screen's more menu on each call, and hallTop reads the hall list straight
 * from the server.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.HealthComment;
import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.frame.ui.dialog.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthBarTest {
	/** Job 9: publish with a picture, comment, reply, delete a comment, report, share to the hall, delete the topic. */
	@Test
	public void healthBar() throws Exception {
		HealthyActivity health = (HealthyActivity) BarRun.discover(BarRun.mainScreen(), R.id.ry_health);
		// With an empty nickname the publish button opens the nickname dialog; after saving, the
		// next tap opens the publish screen.
		LoginManager.getInstance().user.nickName = "";
		Dialog nick = BarRun.dialogOf(health.findViewById(R.id.btn_send_forum));
		((EditText) nick.findViewById(R.id.et_nickname)).setText("健康君");
		nick.findViewById(R.id.tv_save).performClick();
		assertTrue(AppRun.idleUntil(() -> "健康君".equals(LoginManager.getInstance().user.nickName)));
		health.findViewById(R.id.btn_send_forum).performClick();
		PublishHealthActivity publish = (PublishHealthActivity) AppRun.next(health);
		BarRun.pickPicture(publish);
		((EditText) publish.findViewById(R.id.et_topic_title)).setText("多吃蔬菜");
		((EditText) publish.findViewById(R.id.et_topic_content)).setText("每天五百克蔬菜，膳食纤维够了。");
		// a publish that fails closes its spinner; tapped again, the spinner shows again
		String port = System.getProperty("http.proxyPort");
		// Port 0 takes any free port, and the socket closes when the try ends, so nothing listens
		// on the port the proxy setting then points to.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		// The spinner returned is the dialog the publish tap opens.
		Dialog spinner = BarRun.dialogOf(publish.findViewById(R.id.tv_publish));
		try {
			assertTrue(AppRun.idleUntil(() -> !spinner.isShowing()));
		} finally {
			// Restored in finally so a timed-out wait cannot leave the unusable port for later
			// requests.
			System.setProperty("http.proxyPort", port);
		}
		publish.findViewById(R.id.tv_publish).performClick();
		// On the retry the same spinner object is shown again right after the tap.
		assertTrue(spinner.isShowing());
		assertTrue(AppRun.idleUntil(() -> publish.isFinishing() && !health.items.isEmpty()
				&& "多吃蔬菜".equals(((HealthItem) health.items.get(0)).title)));
		HealthItem topic = (HealthItem) health.items.get(0);
		// The uploaded image URL must contain the user's folder under /bar/health/.
		assertTrue(topic.imgList.get(0).contains("/bar/health/" + LoginManager.getInstance().user.id + "/"));
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(health.listView).contains("多吃蔬菜")));

		health.listView.performItemClick(null, 2, 0);
		HealthDetailActivity detail = (HealthDetailActivity) AppRun.next(health);
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(detail.header).contains("多吃蔬菜")));
		detail.messageEdit.setText("有道理");
		detail.findViewById(R.id.btn_send_forum).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		// The comment must arrive and the loading dialog must close.
		assertTrue(AppRun.idleUntil(() -> detail.comments.size() == 1 && !loading.isShowing()));
		detail.listView.performItemClick(null, 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_response).performClick();
		// The hint uses the nickname saved at the start.
		assertEquals("回复健康君 :", detail.messageEdit.getHint().toString());
		detail.messageEdit.setText("同意");
		detail.findViewById(R.id.btn_send_forum).performClick();
		assertTrue(AppRun.idleUntil(() -> detail.comments.size() == 2));
		// Index 0 now holds the reply, which carries the first comment's text as replyContent.
		HealthComment reply = (HealthComment) detail.comments.get(0);
		assertEquals("有道理", reply.replyContent);
		detail.listView.performItemClick(null, 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).performClick();
		// Deletion is checked on the held object, whose del flag must become 1.
		assertTrue(AppRun.idleUntil(() -> reply.del == 1));

		BarRun.dialogOf(popup(detail).getContentView().findViewById(R.id.btn_report));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_eroticism).performClick();
		assertTrue(AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("举报成功")));
		// share to the hall as a health topic (hall type 2)
		Dialog share = BarRun.dialogOf(popup(detail).getContentView().findViewById(R.id.btn_share));
		BarRun.dialogOf(share.findViewById(R.id.ly_share_hall)).findViewById(R.id.dialog_btn_send).performClick();
		// A one-element array lets the lambda keep the last list entry it read.
		JSONObject[] feed = {null};
		assertTrue(AppRun.idleUntil(() -> (feed[0] = hallTop()) != null && feed[0].optLong("pid") == topic.id));
		// ftype 2 marks the shared entry as a health topic.
		assertEquals(2, feed[0].optInt("ftype"));

		popup(detail).getContentView().findViewById(R.id.btn_del).performClick();
		// The detail screen must be finishing right after the delete tap, before any wait.
		assertTrue(detail.isFinishing());
		assertTrue(AppRun.idleUntil(() -> health.items.stream().noneMatch(i -> topic.id.equals(((HealthItem) i).id))));
		assertTrue(AppRun.idleUntil(() -> !AppRun.texts(health.listView).contains("多吃蔬菜")));
	}

	/**
	 * Reads the hall list with user id 0; optJSONObject gives null on an empty list, which the
	 * caller's check handles, and checked exceptions are rethrown unchecked for use in lambdas.
	 */
	private static JSONObject hallTop() {
		try {
			return AppRun.call("GET", "http://api.example/bian/hall/list/-1/-1/0", null)
					.getJSONObject("object").getJSONArray("datas").optJSONObject(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Each call taps the more icon again and returns the newest popup, so every action works on a
	 * freshly opened menu.
	 */
	private static PopupWindow popup(HealthDetailActivity detail) {
		detail.findViewById(R.id.iv_topic_more).performClick();
		return shadowOf(detail.getApplication()).getLatestPopupWindow();
	}
}
