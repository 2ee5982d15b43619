/*
 * Splash screen that shows the app version without its last dot-separated part, then hands off to
 * SplashNavigator after 1500 ms.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.FileUtils;
import com.lorrovia.R;

public class SplashActivity extends BaseActivity {

	TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		versionView = (TextView)findViewById(R.id.splash_version);
		
		String version = FileUtils.getVersionName(this);
		Logger.info("SPLISH", "onCreate a = " + version);
		// "4.5.6" becomes "4.5" and is shown as "V4.5". A version with no dot, or with its only
		// dot at index 0, is shown whole.
		int i = version.lastIndexOf(".");
		if(i > 0) {
			version = version.substring(0,i);
		}
		versionView.setText("V" + version);
		// The handler uses the main thread's looper, so the navigator runs on the UI thread 1.5 s
		// after onCreate.
		new Handler().postDelayed(new SplashNavigator(this), 1500);
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
