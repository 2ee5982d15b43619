package com.zalvodex.frame.ui.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import com.lorrovia.AppRun;
import com.lorrovia.R;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.GuideManager;
import com.zalvodex.frame.util.FileUtils;
import com.zalvodex.ui.refresh.XFooterView;

/** Shared steps of the feed tests: a later run's start and the dialogs a tap opens. */
public final class FeedRun {
	private FeedRun() {
	}

	/** Backend, a signed-in account (when a mobile is given), the guide done as the app stores it; the splash's next screen. */
	public static MainActivity main(String mobile) {
		AppRun.backend();
		if (mobile != null) {
			AppRun.signIn(mobile, "secret12");
		}
		GuideManager.guideItem.isHaveInstall = 1;
		GuideManager.addVersion(FileUtils.getVersionName(AppBootstrap.application));
		Activity splash = AppRun.start(SplashActivity.class, null);
		Activity[] main = {null};
		AppRun.idleUntil(() -> (main[0] = AppRun.next(splash)) != null);
		assertNotNull(main[0]);
		return (MainActivity) main[0];
	}

	/** A fresh phone number for this run. */
	public static String mobile() {
		return "137" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
	}

	/** Main screen -> discover tab -> the entry with the given id; the screen it opens. */
	public static Activity discover(Activity main, int entry) {
		main.findViewById(R.id.tab_discover).performClick();
		AppRun.idleUntil(() -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
		main.findViewById(entry).performClick();
		return AppRun.next(main);
	}

	/** Clicks the view and waits for the dialog it opens. */
	public static Dialog dialogOf(View view) {
		Dialog before = ShadowDialog.getLatestDialog();
		view.performClick();
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	/** Taps the list's "load more" footer, as a user at the list's end does. */
	public static void loadMore(ListView list) {
		for (int i = list.getCount() - 1; i >= 0; i--) {
			View footer = list.getAdapter().getView(i, null, list);
			if (footer instanceof XFooterView) {
				footer.performClick();
				return;
			}
		}
		throw new AssertionError("no footer");
	}

	/** The first view of the type under the root, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
