/*
 * Runs a screen for writing a health forum post with a title, body text and optional pictures. A
 * publish click checks the title and body lengths, takes the current picture list from the
 * ChosePicLayout, then requests an upload token and shows a loading dialog. uploadImage sends the
 * first chosen picture to storage with the Qiniu UploadManager, or calls postFeed straight away
 * when no picture was chosen. postFeed sends the post as JSON in a POST request. Each network step
 * reports to a callback object that is given this activity.
 */
package com.zalvodex.frame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.cell.ChosePicLayout;
import com.zalvodex.frame.ui.dialog.LoadingDialog;
import com.zalvodex.frame.ui.dialog.SelectPicDialog;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishHealthActivity extends BaseActivity implements View.OnClickListener
{
	private final String tag = "PublishHealthActivity";

	private RelativeLayout mainLayout, titleLayout;
	private ImageView backButton, cameraButton;
	private LinearLayout containerLayout;
	private TextView publishText;
	private EditText contentEdit, titleEdit;
	private RequestQueue requestQueue;
	/**
	 * picPath is the file onActivityResult looks for after a successful result; it starts empty.
	 */
	String token, picPath = "";
	private String selectedPath = "";
	/**
	 * uploadKey is built in uploadImage; imageUrl is sent as "img" by postFeed and stays empty for
	 * a post without a picture.
	 */
	String uploadKey = "", imageUrl = "";
	/**
	 * Replaced by chosePicLayout.getChosePic() on every valid publish click; uploadImage casts
	 * only its first entry to a String path.
	 */
	List selectedPics = new ArrayList();
	/**
	 * Created lazily in requestUploadToken, so it is null until the first publish; postFeed and
	 * uploadImage call dismiss on it and so depend on requestUploadToken having run first.
	 */
	LoadingDialog loadingDialog;
	ChosePicLayout chosePicLayout;

	private void showSelectPicDialog()
	{
		// The camera and album pickers each hold this activity so they can report the chosen
		// picture back to it.
		SelectPicDialog dialog = new SelectPicDialog(this, new PublishHealthCameraPicker(this),
				new PublishHealthAlbumPicker(this));
		dialog.show();

	}

	private void postFeed()
	{
		// Without a login nothing is sent and the loading dialog is closed without any message.
		if (!LoginManager.getInstance().isLoggedIn())
		{
			loadingDialog.dismiss();
			return;
		}

		String content = contentEdit.getText().toString();
		String title = titleEdit.getText().toString();
		JSONObject postJson = new JSONObject();
		// A JSONException is only printed, and the request is still sent with whatever fields were
		// put before the failure.
		try
		{
			postJson.put("title", title);
			postJson.put("authorId", LoginManager.getInstance().user.id);
			postJson.put("author", LoginManager.getInstance().user.nickName);
			postJson.put("content", content);
			postJson.put("img", imageUrl);
			Logger.info(tag, "json = " + postJson.toString());

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		TokenJsonRequest request = new TokenJsonRequest(Method.POST,
				"http://api.example/bian/heath/forum/post/", postJson,
				new PublishHealthResponse(this), new PublishHealthErrorHandler(
						this));
		// Caching is turned off so each publish response comes from the network rather than from
		// Volley's cache.
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	public void initViews()
	{
		mainLayout = (RelativeLayout) findViewById(R.id.ll_mainview);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		containerLayout = (LinearLayout) findViewById(R.id.ly_container);

		titleEdit = (EditText) findViewById(R.id.et_topic_title);
		contentEdit = (EditText) findViewById(R.id.et_topic_content);
		cameraButton = (ImageView) findViewById(R.id.iv_camera);
		chosePicLayout = (ChosePicLayout) findViewById(R.id.ll_chose_pic);
		publishText = (TextView) findViewById(R.id.tv_publish);
	}

	/**
	 * An empty or null picture list skips the upload and posts at once. Otherwise only the first
	 * path is uploaded, under a key built from the user id and the current time, e.g. user 42 at
	 * millisecond 1000 gives "/bar/health/42/1000". A missing file closes the dialog and shows a
	 * toast, and nothing is posted.
	 */
	public void uploadImage(String token)
	{
		Logger.info("PublishHealthActivity", " token received");
		if (selectedPics == null || selectedPics.size() <= 0)
		{
			postFeed();
			return;
		}
		String str = (String) selectedPics.get(0);
		File file = new File(str);
		if (file.exists())
		{
			Logger.info(tag, "file.exists()");
			selectedPath = str;
			UploadManager uploadManager = new UploadManager();
			uploadKey = "/bar/health/" + LoginManager.getInstance().user.id
					+ "/" + System.currentTimeMillis();
			// The upload result goes to PublishHealthUploadHandler; the last argument passes no
			// upload options.
			uploadManager.put(file, uploadKey, this.token,
					new PublishHealthUploadHandler(this), null);

		} else
		{
			Logger.info(tag, "file.unexists()");
			loadingDialog.dismiss();
			ToastUtil.showToast("图片不存在");
		}
	}

	public void requestUploadToken()
	{
		TokenJsonRequest request = new TokenJsonRequest(Method.GET,
				"http://api.example/bian/qiniu/uptoken", null,
				new PublishHealthTokenResponse(this),
				new PublishHealthTokenErrorHandler(this));
		request.setShouldCache(false);

		requestQueue.add(request);

		// The dialog is built once and reused; if it is already showing it is closed first, so
		// show() always starts from a closed dialog.
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessageText("发布中");
		}
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		loadingDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.info(tag, "requestCode = " + requestCode + " resultCode = "
				+ resultCode);
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}
		// The result intent is ignored; only the file at picPath decides whether a picture is
		// added.
		File newfile = new File(picPath);
		if (newfile.exists())
		{
			chosePicLayout.addChosePic(picPath);
		} else
		{
			ToastUtil.showToast("图片不存在");
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_camera:
			showSelectPicDialog();
			break;
		case R.id.tv_publish:
			Logger.logEvent(AnalyticsEvent.PublishHealthFeed);
			String title = titleEdit.getText().toString().trim();
			// The title is trimmed first. A blank title and a title outside 2 to 20 characters get
			// different messages; for example "Hi" passes, while a 21-character title fails.
			if (StringUtil.isBlank(title))
			{
				ToastUtil
						.showToast(AppBootstrap
								.getResourceString(R.string.floatfeedpostview_text_no_title_null));
				break;
			} else if (title.length() > 20 || title.length() < 2)
			{
				ToastUtil
						.showToast(AppBootstrap
								.getResourceString(R.string.floatfeedpostview_text_no_title_outdo));
				break;
			}
			String floatContent = contentEdit.getText().toString().trim();
			// The trimmed body must be 10 to 1000 characters long, so a 9-character body is
			// rejected before any request is made.
			if (floatContent.length() > 1000 || floatContent.length() < 10)
			{
				ToastUtil
						.showToast(AppBootstrap
								.getResourceString(R.string.floatfeedpostview_text_no_content_outdo));
				break;
			}
			// The picture list is read only at this point, so pictures added after this click are
			// not part of this upload.
			selectedPics = chosePicLayout.getChosePic();
			requestUploadToken();
			break;
		case R.id.iv_back:
			onBackPressed();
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
		setContentView(R.layout.activity_publish_health);
		initViews();
		cameraButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		publishText.setOnClickListener(this);
		// The queue belongs to this activity and must exist before any request is added to it.
		requestQueue = Volley.newRequestQueue(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs each time the screen becomes visible again, such as after returning from the camera
		// or the album.
		chosePicLayout.updateVisibility();
	}

}
