/*
 * One Robolectric test of the WeChat callbacks. A share started from the side menu must lead to a
 * start of WXEntryActivity. Replaying that intent must give the share-success toast, and the same
 * intent with the user-cancel error code must give the cancel toast. Clearing
 * WXAPIFactory.registered and then sending WeChat's refresh broadcast must register the app id
 * again.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lorrovia.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Job 26: WeChat's answer to a share reaches WXEntryActivity; WeChat's refresh broadcast reaches AppRegister. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {
	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	@Test
	public void shareAnswersToastAndRefreshRegisters() {
		Activity main = MessagesTest.mainScreen();
		// The avatar opens the side menu, where btn_restore starts the share.
		main.findViewById(R.id.fl_content).findViewById(R.id.iv_avatar).performClick();
		main.findViewById(R.id.btn_restore).performClick();
		// The start request is read from the application's shadow, not from the main screen's.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// The intent as received, with no error code added, is expected to give the success toast.
		AppRun.start(WXEntryActivity.class, answer);
		assertEquals(main.getString(R.string.wxentryactivity_text_share_success), ShadowToast.getTextOfLatestToast());
		// A copy of the intent with ERR_USER_CANCEL added must give the cancel toast instead.
		AppRun.start(WXEntryActivity.class, new Intent(answer).putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL));
		assertEquals(main.getString(R.string.wxentryactivity_text_share_cancel), ShadowToast.getTextOfLatestToast());

		// Emptying the set first means only a registration made after the broadcast can pass the
		// wait.
		WXAPIFactory.registered.clear();
		main.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		assertTrue(AppRun.idleUntil(() -> WXAPIFactory.registered.contains("YOUR_WX_APP_ID")));
	}
}
