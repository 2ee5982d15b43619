/*
 * Runs the settings screen with links to message notifications and the about page, a floating
 * toggle and a logout button. onCreate wires every click to onClick, sets the toggle from
 * NotifySettings, creates the Volley queue and shows logout only when a user is logged in. Logout
 * sends a GET with the user id while a loading dialog shows, and the outcome goes to the logout
 * listener classes.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.auth.NotifySettings;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.dialog.LoadingDialog;
import com.lorrovia.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener
{
	private final String tag = "SettingActivity";
	private RelativeLayout mainLayout, msgNotifyLayout, aboutLayout;
	private ImageView backButton;
	private Button floatButton;
	Button logoutButton;
	private RequestQueue requestQueue;
	LoadingDialog loadingDialog;

	public void initViews()
	{
		mainLayout = (RelativeLayout) findViewById(R.id.ll_mainview);
		msgNotifyLayout = (RelativeLayout) findViewById(R.id.rl_msg_notify);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_zalvodex);
		backButton = (ImageView) findViewById(R.id.iv_back);
		floatButton = (Button) findViewById(R.id.btn_setting_float);

		logoutButton = (Button) findViewById(R.id.btn_logout);
	}

	public void requestLogout()
	{
		// When no one is logged in this does nothing, and no dialog appears.
		if (LoginManager.getInstance().isLoggedIn())
		{
			// The dialog is made once and reused on later logout taps.
			if (loadingDialog == null)
			{
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.setMessageText("退出中...");
			loadingDialog.show();
			TokenJsonRequest request;
			// The logged-in user's id is added to the path, so user must be set whenever
			// isLoggedIn is true.
			request = new TokenJsonRequest(Method.GET, "http://api.example/bian/user/logout/"
					+ LoginManager.getInstance().user.id, null,
					new LogoutResponseListener(this),
					new LogoutErrorListener(this));

			request.setShouldCache(false);

			requestQueue.add(request);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onClick(View view)
	{
		// One Intent is built per click, but only the two navigation cases use it.
		Intent intent = new Intent();
		switch (view.getId())
		{
		case R.id.iv_back:
			onBackPressed();
			break;

		case R.id.rl_msg_notify:
			intent.setClass(SettingActivity.this,
					MessageNotifyActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_about_zalvodex:
			intent.setClass(SettingActivity.this, AboutShitActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_setting_float:
			// The button's selected state drives the setting: if it was selected, it becomes
			// unselected and setFloatShow(false) is stored, so the view and the setting stay in
			// step.
			boolean selected = floatButton.isSelected();
			floatButton.setSelected(!selected);
			NotifySettings.getInstance().setFloatShow(!selected);
			break;

		case R.id.btn_logout:
			// The event is logged before requestLogout checks the login state, so it is recorded
			// even when no request goes out.
			Logger.logEvent(AnalyticsEvent.Logout);
			requestLogout();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		initViews();
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		floatButton.setOnClickListener(this);
		msgNotifyLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		// The toggle starts from the stored floatShow value so it matches the saved setting.
		floatButton.setSelected(NotifySettings.getInstance().floatShow);

		requestQueue = Volley.newRequestQueue(this);
		// The logout button is hidden for users who are not logged in, so it can only be tapped
		// when a session exists.
		if (LoginManager.getInstance().isLoggedIn())
		{
			logoutButton.setVisibility(View.VISIBLE);
		} else
		{
			logoutButton.setVisibility(View.GONE);

		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

}
