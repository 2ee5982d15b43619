/*
 * Robolectric tests that drive the app from its splash screen. A first start leads through the sex
 * choice and the guide to the main screen, and a later start goes straight to the main screen with
 * its home list, message tab, unread badge, tabs and side menu. AppRun.backend runs once per
 * class. In the tests, AppRun.start launches a screen, AppRun.next picks up the screen it started,
 * and AppRun.idleUntil runs pending work until a condition holds. laterRun must come first in any
 * test that expects to skip the first-run screens, because it writes the guide state the splash
 * checks.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.GuideManager;
import com.zalvodex.frame.bean.GuideItem;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.bean.SystemMessage;
import com.zalvodex.frame.storage.SysMessageDao;
import com.zalvodex.frame.storage.UserMessageDao;
import com.zalvodex.frame.ui.activity.GuideActivity;
import com.zalvodex.frame.ui.activity.MainActivity;
import com.zalvodex.frame.ui.activity.SelectSexActivity;
import com.zalvodex.frame.ui.activity.SplashActivity;
import com.zalvodex.frame.util.FileUtils;

/** Job 1: splash, first-run screens, main screen with its tabs and side menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void backend() {
		// Runs once before any test of this class, so all of its tests share what AppRun.backend
		// sets up.
		AppRun.backend();
	}

	/** Marks the guide as seen for this version, as the guide's start button stores it. */
	private static void laterRun() {
		// Sets the install flag and records the running build's version name on the shared
		// GuideManager state.
		GuideManager.guideItem.isHaveInstall = 1;
		GuideManager.addVersion(FileUtils.getVersionName(AppBootstrap.application));
	}

	/**
	 * Starts the splash screen and runs pending work until the splash has started another screen,
	 * then returns it. The assertion fails if idleUntil gives up first.
	 */
	private static Activity afterSplash() {
		Activity splash = AppRun.start(SplashActivity.class, null);
		// A one-element array lets the lambda hand its result out, since a lambda cannot assign to
		// a captured local.
		Activity[] next = {null};
		assertTrue(AppRun.idleUntil(() -> (next[0] = AppRun.next(splash)) != null));
		return next[0];
	}

	@Test
	public void firstRunShowsSexChoiceThenGuideThenMain() {
		// Without laterRun, the splash is expected to lead to the sex choice.
		Activity sex = afterSplash();
		assertEquals(SelectSexActivity.class, sex.getClass());
		long now = SystemClock.uptimeMillis();
		// The choice is made by a single ACTION_DOWN at (1,1), not by a click, and the next screen
		// is expected without any up event.
		sex.findViewById(R.id.iv_select_women).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Activity[] next = {null};
		assertTrue(AppRun.idleUntil(() -> (next[0] = AppRun.next(sex)) != null));
		assertEquals(GuideActivity.class, next[0].getClass());
		ViewPager pager = (ViewPager) next[0].findViewById(R.id.viewpager);
		// Jumps straight to the last guide page without a smooth scroll (false), so the page with
		// the start button is laid out by the next idle.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		// The condition is already true, so this call only lets queued layout work run, and its
		// result is ignored.
		AppRun.idleUntil(() -> true);
		View go = null;
		// The pager also keeps neighbouring pages as children, each with its own ib_go. Only a
		// visible button is taken, and if none is visible, go stays null and the click below
		// throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.ib_go);
			if (button.getVisibility() == View.VISIBLE) {
				go = button;
			}
		}
		assertTrue(go.performClick());
		// Checks the start request the guide made, without building MainActivity itself.
		assertEquals(MainActivity.class.getName(), shadowOf(next[0]).getNextStartedActivity().getComponent().getClassName());
		// The women choice must have been stored as 0 under "sex". The default -1 fails the check
		// if nothing was stored.
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("mofang_share_preference", 0).getInt("sex", -1));
		GuideManager.guideItem = new GuideItem(); // as a new process: the next start reads the stored guide state
		// After the reset, the splash must go straight to the main screen, which shows the guide
		// state was persisted.
		assertEquals(MainActivity.class, afterSplash().getClass());
	}

	@Test
	public void laterRunShowsHomeListFromServer() throws Exception {
		laterRun();
		// The expected title is the first item's content, as the same home endpoint returns it.
		String title = AppRun.call("GET", "http://service.example/api/home/1/10", null)
				.getJSONObject("object").getJSONArray("items").getJSONObject(0).getString("content");
		Activity main = afterSplash();
		assertEquals(MainActivity.class, main.getClass());
		ListView list = (ListView) main.findViewById(R.id.list);
		// Waits for more than two rows so that row 2, selected next, exists.
		assertTrue(AppRun.idleUntil(() -> list.getCount() > 2));
		// Scrolls row 2 into place so its view is created and AppRun.texts can find the title in
		// it.
		list.setSelection(2);
		assertTrue(AppRun.idleUntil(() -> AppRun.texts(list).contains(title)));
	}

	@Test
	public void msgtypeOpensMessagesOnItsSubTab() {
		laterRun();
		// Example: msgtype 2 is expected to select the message tab with its inner pager on page 1.
		Activity main = AppRun.start(MainActivity.class, new Intent().putExtra("msgtype", 2));
		// The condition never holds, so idleUntil runs until its own limit to drain pending work,
		// and the false result is ignored.
		AppRun.idleUntil(() -> false);
		assertTrue(main.findViewById(R.id.tab_message).isSelected());
		assertEquals(1, ((ViewPager) main.findViewById(R.id.fl_content).findViewById(R.id.viewpager)).getCurrentItem());
	}

	@Test
	public void badgeCountsStoredUnreadMessages() throws Exception {
		laterRun();
		SysMessageDao system = new SysMessageDao();
		// Stores three system messages with ids 1 to 3 and marks id 3 read, so the badge must read
		// "2".
		for (int i = 1; i <= 3; i++) {
			SystemMessage message = new SystemMessage();
			message.fromJson(new JSONObject().put("title", "t" + i).put("createTime", i));
			message.id = i;
			system.insert2(message);
		}
		system.markAsRead(3);
		Activity main = AppRun.start(MainActivity.class, null);
		TextView badge = (TextView) main.findViewById(R.id.tab_message).findViewById(R.id.unread_count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("2", badge.getText().toString());
	}

	/** A recreated main screen (a turn of the device) keeps one of each tab and one side menu, the home tab shown. */
	@Test
	public void recreatedMainKeepsOneOfEachTab() {
		laterRun();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Switches to the discover tab first, so the check below shows that recreation returns to
		// home rather than keeping that tab.
		controller.get().findViewById(R.id.tab_discover).performClick();
		MainActivity main = controller.recreate().get();
		AppRun.idleUntil(() -> true);
		ViewGroup content = (ViewGroup) main.findViewById(R.id.fl_content);
		// Three tab pages and exactly one of them visible means restored pages were not added a
		// second time beside new ones.
		assertEquals(3, content.getChildCount());
		int shown = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
		assertTrue(main.findViewById(R.id.tab_home).isSelected() && main.findViewById(R.id.iv_avatar).isShown());
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.fl_menu_content)).getChildCount());
	}

	@Test
	public void homeAvatarOpensSideMenu() {
		laterRun();
		Activity main = AppRun.start(MainActivity.class, null);
		View menu = main.findViewById(R.id.fl_menu);
		// The side menu starts hidden. A tap on the avatar in the content area must show it with
		// some text in it.
		assertEquals(View.GONE, menu.getVisibility());
		assertTrue(main.findViewById(R.id.fl_content).findViewById(R.id.iv_avatar).performClick());
		AppRun.idleUntil(() -> true);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertTrue(AppRun.texts(menu).size() > 0);
	}
}
