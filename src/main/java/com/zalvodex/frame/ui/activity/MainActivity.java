/*
 * Hosts three tab fragments in fl_content, switching them by hide and show so each keeps its
 * state, plus a dimmed side-menu cover holding MenuFragment. onCreate restores the tab fragments
 * by tag or adds them, registers an unread-count observer with MessageChangeHub and handles the
 * launch intent; onNewIntent handles later intents the same way. onStart offers a pending update
 * once. HomeFragment reports avatar and analyze taps through onIndexChanged, which opens the menu
 * or the analyze screen, the latter only after a login.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.UpdateInfo;
import com.zalvodex.frame.event.MessageChangeHub;
import com.zalvodex.frame.event.MessageChangeObserver;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.storage.SysMessageDao;
import com.zalvodex.frame.storage.UserMessageDao;
import com.zalvodex.frame.ui.cityselect.HomeFragment;
import com.zalvodex.frame.ui.cityselect.MenuFragment;
import com.zalvodex.frame.ui.cityselect.MessageFragment;
import com.zalvodex.frame.ui.cityselect.OnIndexChangeListener;
import com.zalvodex.frame.ui.cityselect.SearchFragment;
import com.zalvodex.frame.ui.dialog.AnalyzeResultDialog;
import com.zalvodex.frame.ui.dialog.ForceUpdateDialog;
import com.zalvodex.frame.ui.dialog.ShortShitDialog;
import com.zalvodex.frame.ui.dialog.UpdateDialog;
import com.zalvodex.ui.widget.TabButton;
import com.lorrovia.R;

/**
 * 主界面: the home, discover and message tabs, and the side menu opened from the home avatar.
 * The extras "msgtype", "shortshit" and "analyze" are read on start and on every new intent.
 */
public class MainActivity extends BaseFragmentActivity implements OnIndexChangeListener, View.OnClickListener {

	private final String tag = "MainActivity";

	/** The side menu: a dimmed cover over the screen holding MenuFragment on its left. */
	private View menuLayout;
	private TabButton homeTab;
	private TabButton discoverTab;
	TabButton messageTab;

	private HomeFragment homeFragment;
	private SearchFragment searchFragment;
	MessageFragment messageFragment;
	private Fragment currentFragment;

	SysMessageDao unreadCounter = new SysMessageDao();
	UserMessageDao conversationStore = new UserMessageDao();
	private MessageChangeObserver unreadListener;

	/**
	 * Created with the activity on the main thread, so posted runnables run there after the
	 * current work finishes.
	 */
	private Handler handler = new Handler();

	/**
	 * 0 home, 1 discover, 2 messages.
	 */
	void selectTab(int index) {
		// Any index other than 0 or 1 picks the message tab; tab states are set even when the
		// target already shows, and only then does the early return skip the transaction.
		Fragment target = index == 0 ? homeFragment : index == 1 ? searchFragment : messageFragment;
		homeTab.setSelected(index == 0);
		discoverTab.setSelected(index == 1);
		messageTab.setSelected(index == 2);
		if (target == currentFragment) {
			return;
		}
		// Hiding and showing rather than replacing keeps each fragment's views and state across
		// switches.
		getSupportFragmentManager().beginTransaction().hide(currentFragment).show(target).commit();
		currentFragment = target;
	}

	private void handleIntent(Intent intent) {
		int msgtype = intent.getIntExtra("msgtype", 0);
		Logger.info(tag, "msgtype = " + msgtype);
		// A positive msgtype opens the message tab and posts TabSwitchRunnable, so it runs after
		// the current main-thread work, such as the rest of onCreate.
		if (msgtype > 0) {
			selectTab(2);
			handler.post(new TabSwitchRunnable(this, msgtype));
		}
		// The two dialogs are independent; an intent with both flags shows both.
		if (intent.getBooleanExtra("shortshit", false)) {
			ShortShitDialog dialog = new ShortShitDialog(this);
			dialog.setListener(new LogoutCallback(this));
			dialog.show();
		}
		if (intent.getBooleanExtra("analyze", false)) {
			AnalyzeResultDialog dialog = new AnalyzeResultDialog(this);
			dialog.show();
		}
	}

	@Override
	public void onIndexChanged(int index) {
		switch (index) {
		// index is a view id from HomeFragment: the avatar opens the side menu, the analyze row
		// needs a login.
		case R.id.iv_avatar:
			menuLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.rly_analyze:
			if (!LoginManager.getInstance().isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				startActivity(new Intent(this, AnalyzeActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_home:
			selectTab(0);
			break;
		case R.id.tab_discover:
			selectTab(1);
			break;
		case R.id.tab_message:
			selectTab(2);
			break;
		// Tapping the dimmed cover closes the menu.
		case R.id.fl_menu:
			menuLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open side menu first and leaves the screen only when the menu is hidden.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			menuLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		menuLayout = findViewById(R.id.fl_menu);
		menuLayout.setOnClickListener(this);
		homeTab = (TabButton) findViewById(R.id.tab_home);
		discoverTab = (TabButton) findViewById(R.id.tab_discover);
		messageTab = (TabButton) findViewById(R.id.tab_message);
		homeTab.setOnClickListener(this);
		discoverTab.setOnClickListener(this);
		messageTab.setOnClickListener(this);

		homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
		if (homeFragment != null) {
			// A recreated screen gets its tab fragments back, though not which of them were hidden.
			searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
			messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("message");
			// Search and message are hidden so home is the visible tab, matching currentFragment
			// set below.
			getSupportFragmentManager().beginTransaction().hide(searchFragment).hide(messageFragment).commit();
		} else {
			homeFragment = new HomeFragment();
			searchFragment = new SearchFragment();
			messageFragment = new MessageFragment();
			// On a fresh start all three are added at once and two hidden, so switching tabs never
			// needs an add.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_content, homeFragment, "home")
					.add(R.id.fl_content, searchFragment, "search")
					.add(R.id.fl_content, messageFragment, "message")
					.hide(searchFragment)
					.hide(messageFragment)
					.commit();
		}
		currentFragment = homeFragment;
		homeTab.setSelected(true);
		homeFragment.setOnIndexChangeListener(this);
		// The side menu is a framework fragment.
		if (getFragmentManager().findFragmentById(R.id.fl_menu_content) == null) {
			// Added only when the container is empty, so a recreated screen does not stack a
			// second menu.
			getFragmentManager().beginTransaction().add(R.id.fl_menu_content, new MenuFragment()).commit();
		}

		unreadListener = new UnreadCountUpdater(this);
		MessageChangeHub.register(unreadListener);
		// onFirst is called directly once after registering, besides any later calls from the hub.
		unreadListener.onFirst();

		// Runs last because it may switch tabs and show dialogs, which need the fragments and tab
		// buttons set up above.
		handleIntent(getIntent());
	}

	/**
	 * Offers the version found by the start-up version check, once.
	 */
	private void showUpdate() {
		UpdateInfo info = UpdateInfo.latest;
		if (info == null) {
			return;
		}
		// Cleared before showing, so later onStart calls, such as on return from another screen,
		// show nothing.
		UpdateInfo.latest = null;
		// A forced update gets ForceUpdateDialog, which is given no version; the other dialog also
		// shows info.version.
		if (info.force) {
			ForceUpdateDialog dialog = new ForceUpdateDialog(this);
			dialog.setUpdateContent(info.content);
			dialog.setUpdateUrl(info.url);
			dialog.show();
		} else {
			UpdateDialog dialog = new UpdateDialog(this);
			dialog.setContent(info.content);
			dialog.setUpdateUrl(info.url);
			dialog.setNewVersion(info.version);
			dialog.show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		showUpdate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent from now on.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the observer registered in onCreate so the hub no longer holds this
		// activity.
		MessageChangeHub.unregister(unreadListener);
	}
}
