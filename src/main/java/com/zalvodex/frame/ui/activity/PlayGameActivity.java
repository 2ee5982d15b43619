package com.zalvodex.frame.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zalvodex.frame.log.Logger;
import com.lorrovia.R;

/**
 * 游戏页面: plays the H5 game at the extra "gameUrl" in a WebView, used when the content shell
 * app is not installed.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PlayGameActivity extends BaseActivity implements OnClickListener {

	private final String TAG = PlayGameActivity.class.getSimpleName();

	private ImageView backView;
	private WebView webView;
	String gameUrl;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the framework throws once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play_game);
		backView = (ImageView) findViewById(R.id.iv_back);
		webView = (WebView) findViewById(R.id.webview);
		backView.setOnClickListener(this);

		// A missing extra leaves gameUrl null. The value is logged and loaded unchanged.
		gameUrl = getIntent().getStringExtra("gameUrl");
		Logger.info(TAG, "URL = " + gameUrl);

		WebSettings webSetting = webView.getSettings();
		webSetting.setDefaultTextEncodingName("utf-8");
		webSetting.setJavaScriptEnabled(true);
		// Links inside the game stay in this WebView instead of opening a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(gameUrl);
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy, and it must not be touched after this
		// call.
		webView.destroy();
		super.onDestroy();
	}
}
