/*
 * Shows a joke page in a WebView with JavaScript on and a bridge object exposed to the page as
 * "joke". The URL is built from a Serializable Joke extra's stype and id, or else taken from the
 * "jokeurl" extra. Sharing reads the JSON string held in jsJoke.joke, turns it into a Joke and
 * opens ShareDialog; while that string is blank a wait toast is shown instead. Both the back icon
 * and system back close with the zoom transition.
 */
package com.zalvodex.frame.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.dialog.ShareDialog;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.ui.widget.DataStatusView;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class ShowJokeActivity extends BaseActivity implements OnClickListener {

	private final String TAG = ShowJokeActivity.class.getSimpleName();

	private ImageView backView;
	private WebView webView;
	private ImageView shareView;

	String jokeUrl;
	private Joke joke;

	private JokeJsInterface jsJoke;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		playBackAnimation();
	}

	/**
	 * Closing transition, the same zoom the image viewer uses when it closes.
	 */
	private void playBackAnimation() {
		// Called after super.onBackPressed has finished the activity, so it sets the closing
		// animation.
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Routed through onBackPressed so the icon gets the same animation as system back.
			onBackPressed();
			break;
		case R.id.iv_share:
			// Logs only when no Joke came with the intent.
			if (joke == null)
				Logger.debug(TAG, "jsJoke.jsonJoke = " + jsJoke.joke);

			if (jsJoke != null && !StringUtil.isBlank(jsJoke.joke)) {
				JSONObject json = null;
				try {
					json = new JSONObject(jsJoke.joke);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A Joke from the intent is reused and filled from the page's JSON; otherwise a
				// new one is created.
				if (joke == null)
					joke = new Joke();
				joke.fromJsJson(json);

				new ShareDialog(this, joke, 3).show();
			} else {
				ToastUtil.showToast("数据正在加载中，请稍后再试...");
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_showjoke);
		webView = (WebView) findViewById(R.id.webview);
		backView = (ImageView) findViewById(R.id.iv_back);
		shareView = (ImageView) findViewById(R.id.iv_share);

		joke = (Joke) getIntent().getSerializableExtra("joke");
		Long id = getIntent().getLongExtra("id", -1);
		jokeUrl = getIntent().getStringExtra("jokeurl");

		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);

		WebSettings webSetting = webView.getSettings();
		webSetting.setDefaultTextEncodingName("utf-8");
		webSetting.setJavaScriptEnabled(true);

		jsJoke = new JokeJsInterface(this);
		// Page scripts reach this object under the name "joke".
		webView.addJavascriptInterface(jsJoke, "joke");
		DataStatusView dataStatusView = new DataStatusView(this,
				webView);
		// 加载loading的视图
		ProgressChromeClient chromeclient = new ProgressChromeClient(this,
				dataStatusView);

		webView.setWebChromeClient(chromeclient);
		// A Joke extra takes priority over "jokeurl". jokeUrl is overwritten with the built
		// address, so stype 2 and id 15 give a path ending in "joke_2_15.html".
		if (joke != null) {
			Logger.info(TAG, "URL = http://api.example/static/joke/joke_" + joke.stype + "_" + joke.id + ".html");
			jokeUrl = "http://api.example/static/joke/joke_" + joke.stype + "_" + joke.id + ".html";
			webView.loadUrl("http://api.example/static/joke/joke_" + joke.stype + "_" + joke.id
					+ ".html");
		} else {
			Logger.info(TAG, "URL = " + jokeUrl);
			webView.loadUrl(jokeUrl);
		}
	}

}
