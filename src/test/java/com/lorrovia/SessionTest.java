/*
 * Robolectric tests that sign a fresh phone number in, open MainActivity and run timed sessions
 * with its header button, then check the home screen, the backend's endpoints and the analysis
 * screens. home() sets uid, which history() and the URLs built from API need, so it runs first in
 * every test. Elapsed time is faked by moving AnalyzeUploader's pendingTime back between the start
 * and stop clicks. The shared uploader singleton is read for its queue, counts, score and enabled
 * state.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.bean.Record;
import com.zalvodex.frame.service.FloatService;
import com.zalvodex.frame.ui.activity.AnalyzeActivity;
import com.zalvodex.frame.ui.activity.AnalyzeDetailActivity;
import com.zalvodex.frame.ui.activity.FeedRun;
import com.zalvodex.frame.ui.activity.MainActivity;
import com.zalvodex.frame.ui.activity.ShitShowActivity;
import com.zalvodex.frame.ui.dialog.AnalyzeResultDialog;
import com.zalvodex.frame.ui.dialog.LoadingDialog;
import com.zalvodex.frame.ui.dialog.ShitMuchDialog;
import com.zalvodex.frame.ui.dialog.ShortShitDialog;
import com.zalvodex.frame.util.DateUtil;

/** Jobs 2-4: a session from the home header, its result, and the analysis screens. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	private static final String API = "http://api.example/app/shit/";
	/**
	 * Id of the account home() signed in; read by history() and the tip and report URLs.
	 */
	private long uid;

	/** A signed-in later run landing on the main screen, the home header bound. */
	private MainActivity home(String mobile) {
		AppRun.backend();
		uid = AppRun.signIn(mobile, "abc123").optLong("id");
		// Records are loaded into the uploader singleton before MainActivity starts, so the home
		// header binds to this account's data.
		AnalyzeUploader.getInstance().loadRecords();
		MainActivity main = AppRun.start(MainActivity.class, null);
		// Waits until the header's timer button exists before the caller clicks it.
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.btn_count_time) != null));
		return main;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Dialog dialog, int... ids) {
		for (int id : ids) {
			dialog.findViewById(id).performClick();
		}
	}

	/** The last dialog of the type shown (an update offer may come up over it). */
	private static Dialog shown(Class<? extends Dialog> type) {
		Dialog last = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Each match overwrites the earlier one so the last shown dialog of the type wins;
			// with no match the result is null.
			last = type.isInstance(dialog) ? dialog : last;
		}
		return last;
	}

	/** Starts a session on the header, lets it run the given seconds (as the start time is stored) and stops it. */
	private static Dialog session(MainActivity main, int seconds) {
		main.findViewById(R.id.btn_count_time).performClick();
		// Moving the stored start back by seconds times 1000 makes the session look that long
		// before the stop click: 30 gives 30000 ms.
		AnalyzeUploader.getInstance().pendingTime -= seconds * 1000L;
		main.findViewById(R.id.btn_count_time).performClick();
		// The dialog the stop click opened, such as the result dialog or the short-session
		// question.
		return ShadowDialog.getLatestDialog();
	}

	private JSONArray history() throws Exception {
		// First page of this account's history, five days per page.
		return AppRun.call("GET", API + uid + "/history/1/5", null).getJSONArray("array");
	}

	@Test
	public void sessionPostsResultAndHomeShowsScore() throws Exception {
		MainActivity main = home("13800005001");
		View toggle = main.findViewById(R.id.btn_count_time);
		toggle.performClick();
		assertTrue(toggle.isSelected());
		assertEquals(ShitShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The tip counting up proves the timer runs before its start time is moved.
		assertTrue(AppRun.idleUntil(() -> text(main, R.id.tv_tip).equals("00:00:01")));
		// 125000 ms plus the second already counted makes about 126 s, which the history later
		// reports as 2 whole minutes.
		AnalyzeUploader.getInstance().pendingTime -= 125000;
		toggle.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AnalyzeResultDialog);
		// Picks shape, colour and amount in the result dialog, then commits it.
		click(dialog, R.id.ry_shape_spiral, R.id.iv_color_green, R.id.btn_lots, R.id.btn_commit);

		// 75 is the score the server gives this choice, and the home then shows the tip endpoint's
		// text.
		assertTrue(AppRun.idleUntil(() -> text(main, R.id.tv_result).equals("75")));
		JSONObject tip = AppRun.call("GET", API + uid + "/tip", null).getJSONObject("object");
		assertEquals(tip.getString("tip"), text(main, R.id.tv_analyze));
		assertFalse(toggle.isSelected());
		assertFalse(dialog.isShowing());
		JSONObject day = history().getJSONObject(0);
		assertEquals("1", day.getString("times"));
		assertEquals(2, day.getLong("duration") / 60000);
		assertFalse(AnalyzeUploader.getInstance().enabled);
		// One finished session adds one to the daily count.
		assertEquals(1, AnalyzeUploader.getInstance().dailyScore);
		// A second uploader loading stored records shows that the score and tip are kept beyond
		// the singleton's memory.
		AnalyzeUploader restarted = new AnalyzeUploader();
		restarted.loadRecords();
		assertEquals(75, restarted.lastScore);
		assertEquals(tip.getString("tip"), restarted.lastTip);
	}

	@Test
	public void shortSessionAsksAndPostsNothing() throws Exception {
		MainActivity main = home("13800005002");
		View toggle = main.findViewById(R.id.btn_count_time);
		// 30 s is below the minimum, so stopping opens the short-session dialog while the session
		// is still running.
		Dialog dialog = session(main, 30);
		assertTrue(dialog instanceof ShortShitDialog);
		assertTrue(toggle.isSelected());
		// Choosing stop ends the session and stops FloatService.
		click(dialog, R.id.dialog_btn_stop);
		assertFalse(toggle.isSelected());
		assertFalse(AnalyzeUploader.getInstance().enabled);
		assertEquals(FloatService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());

		// the result dialog opened for a short session (bubble path) only says so, and leaves no spinner
		MainActivity again = AppRun.start(MainActivity.class, new Intent().putExtra("analyze", true));
		// MainActivity started with the analyze extra opens a result dialog for the session that
		// just ended.
		Dialog result = shown(AnalyzeResultDialog.class);
		click(result, R.id.btn_commit);
		assertEquals(again.getString(R.string.shittime_below_min), ShadowToast.getTextOfLatestToast());
		assertFalse(result.isShowing());
		// shown() gives null if no loading dialog ever appeared, so this also requires that one
		// was shown and then closed.
		assertFalse(shown(LoadingDialog.class).isShowing());
		assertEquals(0, history().length());
		main.findViewById(R.id.rly_analyze).performClick();
		Activity analyze = AppRun.next(main);
		// With nothing posted, the analysis screen shows zero minutes and zero times.
		assertTrue(AppRun.idleUntil(() -> text(analyze, R.id.tv_bian_time).equals("0分钟")));
		assertEquals("0 次", text(analyze, R.id.tv_bian_rate));

		// four sessions a day is the limit
		AnalyzeUploader.getInstance().dailyScore = 4;
		// With the daily count set to 4, a start is refused with a toast and the too-many dialog,
		// and the timer stays off.
		toggle.performClick();
		assertEquals(main.getString(R.string.shit_above_max), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShitMuchDialog);
		assertFalse(toggle.isSelected());
		assertFalse(AnalyzeUploader.getInstance().enabled);
	}

	@Test
	public void failedPostIsQueuedAndSentWhenNetworkIsBack() throws Exception {
		MainActivity main = home("13800005003");
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		Dialog dialog = session(main, 180);
		String port = System.getProperty("http.proxyPort");
		// Port 0 picks a free port, and closing the socket leaves nothing listening there, so
		// requests sent through that proxy port are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			// No active network either, so the post is made while offline.
			shadowOf(cm).setActiveNetworkInfo(null);
			click(dialog, R.id.ry_shape_hard, R.id.iv_color_brown, R.id.btn_normal, R.id.btn_commit);
			assertTrue(AppRun.idleUntil(() -> !dialog.isShowing()));
		} finally {
			// Restored in finally so the backend calls that follow can connect even if the wait
			// fails.
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(main.getString(R.string.net_error_tip), ShadowToast.getTextOfLatestToast());
		// The failed result is kept in the upload queue and in the savekey preference, with the
		// chosen shape in it.
		assertEquals(1, AnalyzeUploader.getInstance().uploadQueue.length());
		assertTrue(PreferenceHelper.getInstance().getStringSafe("savekey", false).contains("HARD"));
		assertEquals(0, history().length());

		shadowOf(cm).setActiveNetworkInfo(network);
		// The connectivity broadcast, with the network back, makes the uploader send what it
		// queued.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(AppRun.idleUntil(() -> AnalyzeUploader.getInstance().uploadQueue.length() == 0));
		JSONObject day = history().getJSONObject(0);
		assertEquals("1", day.getString("times"));
		// Duration is in milliseconds: 180000 / 1000 gives the 180 s the start time was moved.
		assertEquals(180, day.getLong("duration") / 1000);
		assertEquals(75, day.getInt("score"));
	}

	@Test
	public void analysisShowsWhatServerComputed() throws Exception {
		MainActivity main = home("13800005004");
		// 150 s with this choice scores 100; the next session of 480 s scores 25.
		click(session(main, 150), R.id.ry_shape_banner, R.id.iv_color_yellow, R.id.btn_normal, R.id.btn_commit);
		assertTrue(AppRun.idleUntil(() -> text(main, R.id.tv_result).equals("100")));
		click(session(main, 480), R.id.ry_shape_water, R.id.iv_color_black, R.id.btn_little, R.id.btn_commit);
		assertTrue(AppRun.idleUntil(() -> text(main, R.id.tv_result).equals("25")));
		JSONObject report = AppRun.call("GET", API + "report/" + uid + "/" + DateUtil.todayDateString(), null)
				.getJSONObject("object");
		for (int days = 1; days <= 5; days++) {
			// Five one-minute sessions at 1 to 5 days back (86400000 ms a day) give six days of
			// history in all.
			AppRun.call("POST", API + "poo", new JSONObject().put("duration", 60000).put("offlineDuration", days * 86400000L));
		}

		main.findViewById(R.id.rly_analyze).performClick();
		Activity analyze = AppRun.next(main);
		assertTrue(analyze instanceof AnalyzeActivity);
		// Two sessions today, listed by minutes: 150 s is 2.5 and 480 s is 8.0.
		assertTrue(AppRun.idleUntil(() -> text(analyze, R.id.tv_bian_rate).equals("2 次")));
		assertEquals(report.getString("score"), text(analyze, R.id.tv_health_grade));
		assertEquals(report.getString("tip"), text(analyze, R.id.tv_health_advice));
		assertEquals("2.5分钟 8.0分钟 ", text(analyze, R.id.tv_bian_time));
		// Text of every view in the analysis area, which must include the report's first analyze
		// entry.
		List<String> shown = AppRun.texts(analyze.findViewById(R.id.ly_bian_analyze));
		assertTrue(shown.contains(report.getJSONArray("analyze").getString(0)));

		ViewGroup tabs = (ViewGroup) analyze.findViewById(R.id.indicator);
		// The second tab shows the day-by-day history list.
		tabs.getChildAt(1).performClick();
		ListView list = (ListView) analyze.findViewById(R.id.list);
		// Position 0 is not a Record, so the first day's row is at position 1.
		assertTrue(AppRun.idleUntil(() -> list.getChildCount() > 1 && list.getAdapter().getItem(1) instanceof Record));
		JSONObject day = history().getJSONObject(0);
		View row = list.getChildAt(1);
		assertEquals(day.getString("score"), ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
		// Today's row shows two sessions averaging (150 + 480) / 2 = 315 s, which is 5.25 minutes
		// and is shown as 5.3.
		assertEquals("5.3分钟", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
		// Tapping the row opens that day's detail, which must repeat today's report.
		list.performItemClick(row, 1, 0);
		Activity detail = AppRun.next(analyze);
		assertTrue(detail instanceof AnalyzeDetailActivity);
		assertTrue(AppRun.idleUntil(() -> text(detail, R.id.tv_bian_rate).equals("2 次")));
		assertEquals(report.getString("score"), text(detail, R.id.tv_health_grade));
		assertEquals("2.5分钟 8.0分钟 ", text(detail, R.id.tv_bian_time));

		// five days a page: a further page that fails ends its spinner and is asked for again
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		// Six days at five per page, so only five records are loaded so far.
		assertEquals(5, records(list));
		String port = System.getProperty("https.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			// The same closed-port step on the https proxy makes the next-page request fail.
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			FeedRun.loadMore(list);
			// The footer's hint becomes visible once the failed load ends.
			assertTrue(AppRun.idleUntil(() -> footer.findViewById(R.id.xlistview_footer_hint_textview).getVisibility() == View.VISIBLE));
		} finally {
			System.setProperty("https.proxyPort", port);
		}
		// With the proxy port restored, the page is asked for again and adds the sixth day.
		FeedRun.loadMore(list);
		assertTrue(AppRun.idleUntil(() -> records(list) == 6));
	}

	private static int records(ListView list) {
		int count = 0;
		for (int i = 0; i < list.getCount(); i++) {
			// Header and footer entries are not Records, so they are not counted.
			count += list.getAdapter().getItem(i) instanceof Record ? 1 : 0;
		}
		return count;
	}
}
