/*
 * One Robolectric test covering start-up work. It opens the main screen, then compares the hall
 * player count from the server with the stored preference and the header text, and checks that the
 * feedback button shows. It then creates the push service and waits until the stub server maps the
 * push client id to the signed-in user's id. The backend is set up once for the class.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.PushManager;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.service.BPushService;

import server.StubServer;

/** Job 25: the start-up work: hall player count, activity flag, guide state, the push service and its client id. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	@BeforeClass
	public static void backend() {
		AppRun.backend();
	}

	@Test
	public void startUpFetchesCountsFlagAndUploadsClientId() throws Exception {
		Activity main = MessagesTest.mainScreen();
		int players = AppRun.call("GET", "http://api.example/bian/hall/players", null).getInt("object");
		// The count read from the server must end up stored under "ShitHallNum". The default -1
		// keeps the wait going until it is stored.
		assertTrue(AppRun.idleUntil(() -> PreferenceHelper.getInstance().getInt2("ShitHallNum", -1) == players));
		// All texts under the content area are joined through the list's toString, so the header
		// text only has to appear somewhere in it.
		assertTrue(AppRun.texts(main.findViewById(R.id.fl_content)).toString().contains("当前 " + players + " 人正在蹲坑"));
		assertTrue(main.findViewById(R.id.iv_go_feedback).isShown());

		// Builds the service from the intent the app itself asked to start. Only onCreate runs,
		// not a start command.
		Robolectric.buildService(BPushService.class, AppRun.startedService(BPushService.class)).create();
		String cid = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
		long uid = LoginManager.getInstance().user.id;
		// Long.valueOf(uid).equals also handles a null from cidUser while the upload is still
		// pending.
		assertTrue(AppRun.idleUntil(() -> Long.valueOf(uid).equals(StubServer.cidUser(cid))));
	}
}
