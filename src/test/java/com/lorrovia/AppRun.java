package com.lorrovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Const;

import server.StubServer;

/** Test support: the stub backend, the proxy settings, and a bounded wait on the main looper. */
public final class AppRun {
	private AppRun() {
	}

	/** Starts the stub server and points this JVM's HTTP(S) traffic at it. */
	public static void backend() {
		try {
			// The server starts first; then the proxy properties and the trust settings point this
			// JVM's HTTP and HTTPS traffic at it.
			StubServer.start();
			StubServer.setProxyProperties();
			StubServer.installTrust();
		} catch (Exception e) {
			// Wrapped unchecked, so a failed start fails the whole test class in @BeforeClass.
			throw new IllegalStateException(e);
		}
	}

	/** Registers a phone account on the backend and signs the app in with it, as a register would. */
	public static JSONObject signIn(String mobile, String password) {
		try {
			// The code request comes first, so the stub server holds a code for this number when
			// register asks for it.
			call("GET", Const.sendRegisterCodeUrl + mobile, null);
			JSONObject body = new JSONObject().put("mobile", mobile)
					.put("captcha", StubServer.smsCode(mobile)).put("password", password);
			JSONObject answer = call("POST", Const.registerUrl, body);
			LoginManager.getInstance().user.fromJson(answer.getJSONObject("object"));
			// The account is stored as signed in; later calls send its id and token.
			LoginManager.getInstance().user.loginType = 1;
			LoginManager.getInstance().saveUser();
			// Returned so tests can make calls as this user later, after the app has signed in
			// someone else.
			return answer.getJSONObject("object");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** One JSON call to the backend through the proxy, off the app (as the signed-in user, if any). */
	public static JSONObject call(String method, String url, JSONObject body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		// The key and token headers are sent only while the app has a signed-in user.
		if (LoginManager.getInstance().isLoggedIn()) {
			connection.setRequestProperty("key", String.valueOf(LoginManager.getInstance().user.id));
			connection.setRequestProperty("token", LoginManager.getInstance().user.token);
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		// An error status makes getInputStream throw, so a failed call throws rather than
		// returning a body.
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Runs the main looper (and its delayed work) until the condition holds, at most 15 s. */
	public static boolean idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Each round advances the main looper's clock by 50 ms and runs whatever falls due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			SystemClock.sleep(0);
			try {
				// Real time also passes between rounds, so background threads such as network
				// replies can post their results.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		// One last check after the deadline, so a condition that turned true in the final round
		// still counts.
		return condition.getAsBoolean();
	}

	/** Starts an activity the way the host does, visible. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup() takes the activity through create, start, resume and visible.
		return controller.setup().get();
	}

	/** The activity the app started last from the given one (null if none), created and shown. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each call yields a later start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null) {
			// An intent without a component, or no start at all, gives null.
			return null;
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return start(type, intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The last start of the given service the app asked for (the host only records them), or null. */
	public static Intent startedService(Class<?> type) {
		Intent found = null;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
				// No break: a later match replaces an earlier one, so the last start is returned.
				found = i;
			}
		}
		return found;
	}

	/** Every shown text under the view. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE hides its whole subtree, INVISIBLE as well as GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out. The order is depth first, parent before children.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
