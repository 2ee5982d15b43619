/*
 * Robolectric tests of sign-up, sign-in, sign-out, profile editing, account binding, settings and
 * feedback, each opened from MainActivity's side menu. Before each test the guide is marked done
 * and the splash is followed to MainActivity. menu() then taps the header avatar and a menu row
 * and returns the screen that opened. Results are checked on screen, in StubServer's stored users
 * and feedback, and against LoginManager's current user. Static fields on Tencent, UserInfo and
 * SsoHandler choose the QQ and Weibo accounts those classes report, and they are reset after every
 * test.
 */
package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.auth.GuideManager;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.User;
import com.zalvodex.frame.event.TwoActionObserver;
import com.zalvodex.frame.event.TwoActionObserverHub;
import com.zalvodex.frame.util.FileUtils;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.zalvodex.ui.widget.WheelView;

import server.StubServer;

/** Jobs 14-18 and 20 (accounts, profile, binding, settings, feedback), each begun from the main screen's side menu. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	/**
	 * The main screen reached from the splash in startApp; every menu() call starts from it.
	 */
	private Activity main;

	@BeforeClass
	public static void backend() {
		// Started once for the class, so its stored users are shared by all tests; each test signs
		// in its own phone number.
		AppRun.backend();
	}

	/** A later run: the guide is done, so the splash lands on the main screen; nobody is signed in. */
	@Before
	public void startApp() {
		GuideManager.guideItem.isHaveInstall = 1;
		// Marking the guide installed and recording the app's version name lets the splash go
		// straight to the main screen.
		GuideManager.addVersion(FileUtils.getVersionName(AppBootstrap.application));
		Activity splash = AppRun.start(SplashActivity.class, null);
		// The lambda assigns main on each poll, so it ends holding whatever the splash opened.
		AppRun.idleUntil(() -> (main = AppRun.next(splash)) != null);
		assertTrue(main instanceof MainActivity);
	}

	/** The QQ and Weibo apps' signed-in accounts back to their defaults. */
	@After
	public void resetPhoneAccounts() {
		Tencent.account = "";
		UserInfo.gender = "男";
		SsoHandler.account = "";
	}

	/** Opens the side menu from the home header's avatar, taps a row, and gives the screen it opened. */
	private Activity menu(int row) {
		// The avatar is looked up inside fl_content and the row inside fl_menu.
		main.findViewById(R.id.fl_content).findViewById(R.id.iv_avatar).performClick();
		main.findViewById(R.id.fl_menu).findViewById(row).performClick();
		return AppRun.next(main);
	}

	private static View view(Object screen, int id) {
		// Accepts an Activity or a Dialog; any other object fails the cast.
		return screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
	}

	private static void click(Object screen, int id) {
		view(screen, id).performClick();
	}

	private static void type(Object screen, int id, String text) {
		((TextView) view(screen, id)).setText(text);
	}

	private static String text(Object screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The screen the given one opens next (waits for the backend's answer). */
	private static Activity await(Activity from) {
		Activity[] next = {null};
		// A one-element array lets the lambda keep the screen it found; the wait ends once the
		// backend's answer has opened something.
		AppRun.idleUntil(() -> (next[0] = AppRun.next(from)) != null);
		// Fails with the name of the screen that opened nothing.
		assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next[0]);
		return next[0];
	}

	private static void toast(String text) {
		// Waits until the latest toast has exactly this text, and names the text on failure.
		assertTrue(text, AppRun.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Picks a date on the open ChoseTimeDialog (month 1..12) and confirms. */
	private static void pickDate(int year, int month, int day) {
		((WheelView) view(dialog(), R.id.yearwheel)).setCurrentItem(year - 1900);
		((WheelView) view(dialog(), R.id.monthwheel)).setCurrentItem(month - 1);
		((WheelView) view(dialog(), R.id.daywheel)).setCurrentItem(day - 1);
		// The wheels were set by index (year minus 1900, month minus 1, day minus 1), so
		// 1990-12-20 sets 90, 11 and 19.
		click(dialog(), R.id.tv_complete);
	}

	private static String date(JSONObject user) {
		// The birthday is stored in seconds, hence the factor of 1000; the date is formatted in
		// the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.optLong("birthday") * 1000));
	}

	/** Taps a city in the open ChoseCityDialog's list. */
	private static void pickCity(int position) {
		AdapterView<?> list = (AdapterView<?>) view(dialog(), R.id.lv_city);
		// The click is made with no row view and with the position as its id.
		list.performItemClick(null, position, position);
	}

	private void signInWithQq() {
		Activity login = menu(R.id.rl_user);
		click(login, R.id.iv_login_qq);
		// The login screen finishing marks the QQ sign-in as done.
		assertTrue(AppRun.idleUntil(login::isFinishing));
	}

	private void logOut() {
		click(menu(R.id.rl_setup), R.id.btn_logout);
		// Signed out once LoginManager reports no login.
		assertTrue(AppRun.idleUntil(() -> !LoginManager.getInstance().isLoggedIn()));
	}

	@Test
	public void registerWithSmsCodeCompleteProfileAndLandOnMainLoggedIn() throws Exception {
		String phone = "13606060001";
		Activity login = menu(R.id.rl_user);
		click(login, R.id.tv_register);
		Activity register = AppRun.next(login);
		type(register, R.id.et_phonenum, phone);
		assertEquals(View.VISIBLE, view(register, R.id.iv_del_cellphone).getVisibility());
		click(register, R.id.btn_get_code);
		AppRun.idleUntil(() -> StubServer.smsCode(phone) != null);
		// A code sure to be wrong: 1111 if the real code is 0000, else 0000.
		type(register, R.id.et_code, "0000".equals(StubServer.smsCode(phone)) ? "1111" : "0000");
		click(register, R.id.tv_next);
		toast("验证码错误");
		type(register, R.id.et_code, StubServer.smsCode(phone));
		click(register, R.id.tv_next);
		Activity password = await(register);
		type(password, R.id.et_password, "secret12");
		click(password, R.id.tv_next);
		Activity complete = await(password);
		click(complete, R.id.rl_birthday);
		pickDate(1990, 12, 20);
		assertEquals("1990年12月20日", text(complete, R.id.tv_birthday));
		click(complete, R.id.rl_stature);
		// Confirming the stature and weight wheels unchanged stores their defaults, 170 and 60.
		click(dialog(), R.id.tv_complete);
		click(complete, R.id.rl_weight);
		click(dialog(), R.id.tv_complete);
		click(complete, R.id.rl_city);
		// Row 4 of the city list is 北京.
		pickCity(4);
		click(complete, R.id.tv_complete);
		Activity home = await(complete);
		assertTrue(home instanceof MainActivity);
		JSONObject stored = StubServer.user(LoginManager.getInstance().user.id);
		assertEquals(phone, stored.getString("mobile"));
		assertEquals("1990-12-20", date(stored));
		assertEquals(170, stored.getInt("height"));
		assertEquals(60, stored.getInt("weight"));
		assertEquals("北京", stored.getString("city"));
		// Once signed in, the home hides its not-signed-in label.
		assertEquals(View.GONE, home.findViewById(R.id.tv_unlogin).getVisibility());
		assertEquals("用户0001", text(home, R.id.tv_nick));
	}

	@Test
	public void logOutInSettingsThenLogInWithPasswordRefusingAWrongOne() throws Exception {
		String phone = "13606060002";
		long id = AppRun.signIn(phone, "secret12").getLong("id");
		Activity settings = menu(R.id.rl_setup);
		click(settings, R.id.btn_logout);
		assertTrue(AppRun.idleUntil(() -> !LoginManager.getInstance().isLoggedIn()));
		// After signing out, the settings screen hides its logout button and the server drops the
		// account's token.
		assertEquals(View.GONE, view(settings, R.id.btn_logout).getVisibility());
		assertFalse(StubServer.user(id).has("token"));
		boolean[] told = {false};
		// The probe records whether the hub delivered onSecond, which a successful login must
		// trigger.
		TwoActionObserver probe = new TwoActionObserver() {
			@Override
			public void onSecond() {
				told[0] = true;
			}
		};
		TwoActionObserverHub.register(probe);
		Activity login = menu(R.id.rl_user);
		type(login, R.id.et_account, phone);
		type(login, R.id.et_password, "wrong12");
		click(login, R.id.btn_login);
		toast("手机号或密码错误");
		// A wrong password leaves the login screen open and nobody signed in.
		assertFalse(login.isFinishing() || LoginManager.getInstance().isLoggedIn());
		type(login, R.id.et_password, "secret12");
		click(login, R.id.btn_login);
		// Waits for both the screen closing and onSecond arriving.
		assertTrue(AppRun.idleUntil(() -> login.isFinishing() && told[0]));
		// Unregistered before the remaining checks, so the hub holds no probe after this test.
		TwoActionObserverHub.unregister(probe);
		assertEquals(id, LoginManager.getInstance().user.id);
		assertTrue(StubServer.user(id).has("token"));
		// Once signed in, the user row opens the profile editor instead of the login screen.
		assertTrue(menu(R.id.rl_user) instanceof EditUserInfoActivity);
	}

	@Test
	public void qqAndWeiboSignInThroughTheirApps() throws Exception {
		Tencent.account = "qq-signin";
		UserInfo.gender = "女";
		SsoHandler.account = "wb-signin";
		signInWithQq();
		User user = LoginManager.getInstance().user;
		JSONObject stored = StubServer.user(user.id);
		// QQ sign-in sets loginType 3 and takes the sex from UserInfo.gender.
		assertEquals(3, user.loginType);
		assertEquals(stored.getString("qq"), user.qq);
		assertEquals("女", user.sex);
		logOut();
		Activity login = menu(R.id.rl_user);
		click(login, R.id.iv_login_sina);
		assertTrue(AppRun.idleUntil(login::isFinishing));
		user = LoginManager.getInstance().user;
		stored = StubServer.user(user.id);
		// Weibo sign-in sets loginType 2, and its sex is 男 even though UserInfo.gender is still 女.
		assertEquals(2, user.loginType);
		assertEquals(stored.getString("weibo"), user.weibo);
		assertTrue(user.nickName.startsWith("Weibo"));
		assertEquals("男", user.sex);
	}

	@Test
	public void eachProfileFieldIsSavedOnTheServerAndReadBack() throws Exception {
		long id = AppRun.signIn("13606060003", "secret12").getLong("id");
		Activity edit = menu(R.id.rl_user);
		click(edit, R.id.rl_nickname);
		type(dialog(), R.id.et_nickname, "小明");
		click(dialog(), R.id.tv_save);
		click(edit, R.id.rl_sex);
		// The female option is stored as sex 0.
		click(dialog(), R.id.female_content);
		click(dialog(), R.id.tv_save);
		click(edit, R.id.rl_sign);
		type(dialog(), R.id.et_sign, "天天开心");
		click(dialog(), R.id.tv_save);
		click(edit, R.id.rl_birthday);
		pickDate(1988, 1, 31);
		click(edit, R.id.rl_height);
		((WheelView) view(dialog(), R.id.heightwheel)).setCurrentItem(125);
		// Height wheel index 125 is stored as 175 cm.
		click(dialog(), R.id.tv_complete);
		click(edit, R.id.rl_weight);
		((WheelView) view(dialog(), R.id.weightwheel)).setCurrentItem(69);
		// Weight wheel index 69 is stored as 70 kg.
		click(dialog(), R.id.tv_complete);
		click(edit, R.id.rl_city);
		// Row 41 of the city list is 沈阳.
		pickCity(41);
		// Each field is saved by its own request, so the wait lasts until the nickname and all six
		// other keys are on the server.
		assertTrue(AppRun.idleUntil(() -> "小明".equals(StubServer.user(id).optString("nickname")) && Arrays.stream(
				new String[] {"sex", "motto", "birthday", "height", "weight", "city"}).allMatch(StubServer.user(id)::has)));
		JSONObject stored = StubServer.user(id);
		assertEquals("小明", stored.getString("nickname"));
		assertEquals(0, stored.getInt("sex"));
		assertEquals("天天开心", stored.getString("motto"));
		assertEquals("1988-01-31", date(stored));
		assertEquals(175, stored.getInt("height"));
		assertEquals(70, stored.getInt("weight"));
		assertEquals("沈阳", stored.getString("city"));
		logOut();
		Activity login = menu(R.id.rl_user);
		type(login, R.id.et_account, "13606060003");
		type(login, R.id.et_password, "secret12");
		click(login, R.id.btn_login);
		assertTrue(AppRun.idleUntil(login::isFinishing));
		Activity again = menu(R.id.rl_user);
		// Each pair is a view id and the text it must show; the birthday comes back zero-padded as
		// 01月.
		for (Object[] row : new Object[][] {{R.id.tv_nickname, "小明"}, {R.id.tv_sex, "女"}, {R.id.tv_sign, "天天开心"},
				{R.id.tv_birthday, "1988年01月31日"}, {R.id.tv_height, "175cm"}, {R.id.tv_weight, "70kg"}, {R.id.tv_city, "沈阳"}}) {
			assertEquals(row[1], text(again, (Integer) row[0]));
		}
	}

	@Test
	public void avatarPickedCutUploadedAndShown() throws Exception {
		long id = AppRun.signIn("13606060004", "secret12").getLong("id");
		Activity edit = menu(R.id.rl_user);
		ContentValues picture = new ContentValues();
		picture.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		// Inserting a MediaStore image row gives a file path in its DATA column; a 600 by 400 PNG
		// is written there so the album holds one picture.
		Cursor row = edit.getContentResolver().query(edit.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				picture), new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		assertTrue(row.moveToFirst());
		File photo = new File(row.getString(0));
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(edit, R.id.rl_avatar);
		click(dialog(), R.id.btn_album);
		Dialog picker = dialog();
		AdapterView<?> grid = (AdapterView<?>) view(picker, R.id.grid);
		// The picker's grid lists only that one image.
		assertTrue(AppRun.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
		grid.performItemClick(null, 0, 0);
		click(picker, R.id.submit);
		// The crop request is kept so that its result can be handed back to the editor by hand
		// below.
		Intent cutting = shadowOf(edit).peekNextStartedActivityForResult().intent;
		Activity cut = AppRun.next(edit);
		assertTrue(cut instanceof CutImgActivity);
		click(cut, R.id.tv_save);
		assertTrue(AppRun.idleUntil(cut::isFinishing));
		// Delivers the crop screen's result code and intent to the editor, which then uploads the
		// avatar.
		shadowOf(edit).receiveResult(cutting, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
		assertTrue(AppRun.idleUntil(() -> StubServer.user(id).has("avatar")));
		RoundedNetImageView avatar = (RoundedNetImageView) view(edit, R.id.iv_avatar);
		Bitmap[] shown = {null};
		assertTrue(AppRun.idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& (shown[0] = ((BitmapDrawable) avatar.getDrawable()).getBitmap()) != null));
		// The shown avatar is square even though the source picture was 600 by 400.
		assertEquals(shown[0].getWidth(), shown[0].getHeight());
		String url = avatar.getImageURL();
		// The server's avatar value must end with the part of the shown URL from its @ onward.
		assertTrue(StubServer.user(id).getString("avatar").endsWith(url.substring(url.indexOf('@'))));
	}

	@Test
	public void phoneBoundWithSmsCodeAndPassword() throws Exception {
		String phone = "13606060005";
		Tencent.account = "qq-phone-bind";
		// Signed in through QQ, this account has no phone yet.
		signInWithQq();
		long id = LoginManager.getInstance().user.id;
		Activity edit = menu(R.id.rl_user);
		click(edit, R.id.rl_bind);
		// The bind dialog shows the phone as not bound before binding.
		assertEquals("未绑定", text(dialog(), R.id.tv_isbind));
		click(dialog(), R.id.rl_phone_bind);
		Activity bind = AppRun.next(edit);
		type(bind, R.id.et_phonenum, phone);
		click(bind, R.id.btn_get_code);
		AppRun.idleUntil(() -> StubServer.smsCode(phone) != null);
		type(bind, R.id.et_code, StubServer.smsCode(phone));
		click(bind, R.id.tv_next);
		Activity password = await(bind);
		type(password, R.id.et_password, "secret12");
		click(password, R.id.tv_complete);
		// The password screen closing ends the bind, after which the server holds the phone.
		assertTrue(AppRun.idleUntil(password::isFinishing));
		assertEquals(phone, StubServer.user(id).getString("mobile"));
		click(edit, R.id.rl_bind);
		assertEquals("已绑定", text(dialog(), R.id.tv_isbind));
	}

	@Test
	public void qqAndWeiboBoundToAPhoneAccount() throws Exception {
		Tencent.account = "qq-bind";
		SsoHandler.account = "wb-bind";
		long id = AppRun.signIn("13606060006", "secret12").getLong("id");
		User user = LoginManager.getInstance().user;
		Activity edit = menu(R.id.rl_user);
		click(edit, R.id.rl_bind);
		click(dialog(), R.id.rl_qq_bind);
		// The QQ bind is done once the current user has a qq value.
		assertTrue(AppRun.idleUntil(() -> user.qq != null));
		click(edit, R.id.rl_bind);
		click(dialog(), R.id.rl_sina_bind);
		assertTrue(AppRun.idleUntil(() -> user.weibo != null));
		JSONObject stored = StubServer.user(id);
		assertEquals(user.qq, stored.getString("qq"));
		assertEquals(user.weibo, stored.getString("weibo"));
		click(edit, R.id.rl_bind);
		assertEquals("已绑定", text(dialog(), R.id.tv_qq_isbind));
		assertEquals("已绑定", text(dialog(), R.id.tv_sina_isbind));

		// the same QQ on another account is refused, and that account keeps no QQ
		AppRun.signIn("13606060009", "secret12");
		// Tencent.account is still qq-bind, so this second account asks to bind the same QQ.
		User other = LoginManager.getInstance().user;
		click(menu(R.id.rl_user), R.id.rl_bind);
		click(dialog(), R.id.rl_qq_bind);
		// The server refuses it with a toast, and this user's qq stays null.
		toast("绑定失败");
		assertNull(other.qq);
	}

	@Test
	public void settingsSwitchesAreStoredAndAboutOpens() {
		Activity settings = menu(R.id.rl_setup);
		toggle(settings, R.id.btn_setting_float, "float_show");
		// with the float switch off, a session left behind shows no bubble
		AppRun.signIn("13606060008", "secret12");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(AppRun.idleUntil(() -> home.get().findViewById(R.id.btn_count_time) != null));
		click(home.get(), R.id.btn_count_time);
		// Pausing and stopping the home while a session runs is when the bubble would otherwise
		// appear.
		home.pause().stop();
		assertFalse(FloatWindowManager.isBubbleShowing());
		click(settings, R.id.rl_msg_notify);
		Activity notify = AppRun.next(settings);
		// Each notification switch is toggled and stored under its own key.
		toggle(notify, R.id.btn_zalvodex_recommend, "main_recommend");
		toggle(notify, R.id.btn_system_notifi, "sys_notify");
		toggle(notify, R.id.btn_response_notifi, "response_notify");
		click(settings, R.id.rl_about_zalvodex);
		// The about screen's texts must include the app name.
		assertTrue(AppRun.texts(AppRun.next(settings).getWindow().getDecorView())
				.contains(settings.getString(R.string.app_name)));
	}

	/** Taps a switch: it shows the other state, and that state is what the app stored. */
	private static void toggle(Activity screen, int id, String key) {
		// The expected state is the opposite of what the switch shows now.
		boolean on = !view(screen, id).isSelected();
		click(screen, id);
		assertEquals(on, view(screen, id).isSelected());
		// Reading with !on as the default means a key that was never written fails the check.
		assertEquals(key, on, PreferenceHelper.getInstance().getBoolean2(key, !on));
	}

	@Test
	public void feedbackSentAndStored() {
		long id = AppRun.signIn("13606060007", "secret12").optLong("id");
		Activity feedback = menu(R.id.rl_feedback);
		// Sending with empty content is refused with a toast.
		click(feedback, R.id.tv_send);
		toast("请输入反馈内容");
		type(feedback, R.id.et_content, "计时提醒很好用");
		click(feedback, R.id.tv_send);
		assertTrue(AppRun.idleUntil(feedback::isFinishing));
		// The last feedback the stub server received must carry the user's id and the text.
		JSONObject sent = StubServer.feedback().get(StubServer.feedback().size() - 1);
		assertEquals(id, sent.optLong("uid"));
		assertEquals("计时提醒很好用", sent.optString("content"));
	}
}
