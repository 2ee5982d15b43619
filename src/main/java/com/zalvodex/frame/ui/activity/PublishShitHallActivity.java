/*
 * Runs a screen for posting a short text to a hall feed, with an optional cover picture. A publish
 * click needs non-blank text; with no picture path set it posts at once, otherwise it requests an
 * upload token and shows a loading dialog. uploadImage stores the upload key in imageUrl and hands
 * the file to the Qiniu UploadManager; postFeed sends the user id, that cover key and the text as
 * JSON. A picture chosen through the camera or album is shown as a preview in selectedImage.
 */
package com.zalvodex.frame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.dialog.LoadingDialog;
import com.zalvodex.frame.ui.dialog.OnImagesSelectedListener;
import com.zalvodex.frame.ui.dialog.SelectPicDialog;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishShitHallActivity extends BaseActivity implements View.OnClickListener
{
	private final String tag = "PublishShitHallActivity";

	private RequestQueue requestQueue;
	private RelativeLayout mainLayout, selectImageLayout, titleLayout;
	private TextView cancelText, publishText, maxCountText;
	private LinearLayout containerLayout;
	private EditText contentEdit;
	ImageView selectedImage;
	/**
	 * imagePath decides between a plain post and an upload; uploadToken is the token uploadImage
	 * passes to the uploader.
	 */
	String imagePath, uploadToken;
	/**
	 * Empty unless uploadImage has run, so a post without a picture sends an empty "cover".
	 */
	String imageUrl = "";
	private final int maxLength = 30;
	LoadingDialog loadingDialog;
	TextView wordCountText;
	ArrayList pics = new ArrayList();
	/**
	 * Created with the activity and holds it, so selected images can be reported back here.
	 */
	OnImagesSelectedListener imagesSelectedListener = new PublishShitHallImageSelected(this);

	private void showSelectPicDialog()
	{

		SelectPicDialog dialog = new SelectPicDialog(this,
				new PublishShitHallCameraPicker(this), new PublishShitHallImagePicker(PublishShitHallActivity.this));
		dialog.show();
	}

	final void postFeed()
	{
		// Without a login it returns without sending anything or showing a message.
		if (!LoginManager.getInstance().isLoggedIn())
		{
			return;
		}

		// Logged only for attempts that pass the login check and go on to send the request.
		Logger.logEvent(AnalyticsEvent.ShitHallPublish);
		// The whole untrimmed body text is sent under the key "title".
		String title = contentEdit.getText().toString();
		JSONObject postJson = new JSONObject();
		try
		{
			postJson.put("uid", LoginManager.getInstance().user.id);
			postJson.put("cover", imageUrl);
			postJson.put("title", title);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		TokenJsonRequest request = new TokenJsonRequest(Method.POST,
				"http://api.example/bian/hall/post", postJson,
				new PublishShitHallResponse(this), new PublishShitHallErrorHandler(
						this));
		request.setShouldCache(false);

		requestQueue.add(request);
	}

	public void initViews()
	{
		mainLayout = (RelativeLayout) findViewById(R.id.ll_mainview);
		selectImageLayout = (RelativeLayout) findViewById(R.id.rly_select_img);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		publishText = (TextView) findViewById(R.id.tv_publish);
		containerLayout = (LinearLayout) findViewById(R.id.ly_container);
		selectedImage = (ImageView) findViewById(R.id.iv_select_img);

		contentEdit = (EditText) findViewById(R.id.et_topic_content);
		maxCountText = (TextView) findViewById(R.id.defualt_max);
		wordCountText = (TextView) findViewById(R.id.txtWatch);
	}

	/**
	 * The storage key is written into imageUrl before the upload starts, e.g. user 7 at
	 * millisecond 1000 gives "/bar/bian/7/1000", and postFeed later sends that key as the cover. A
	 * missing file closes the dialog and shows a toast instead.
	 */
	public void uploadImage(String token)
	{
		File file = new File(imagePath);
		if (file.exists())
		{
			Logger.info(tag, "file.exists()");
			UploadManager uploadManager = new UploadManager();
			imageUrl = "/bar/bian/" + LoginManager.getInstance().user.id
					+ "/" + System.currentTimeMillis();
			uploadManager.put(file, imageUrl, uploadToken,
					new PublishShitHallUploadHandler(this), null);

		} else
		{
			Logger.info(tag, "file.unexists()");
			loadingDialog.dismiss();
			ToastUtil.showToast("图片不存在");
		}
	}

	/**
	 * Returns null when the file is missing or decoding throws; otherwise it decodes the whole
	 * image at full size.
	 */
	public Bitmap loadBitmap(String pathString)
	{
		Bitmap bitmap = null;
		try
		{
			File file = new File(pathString);
			if (file.exists())
				bitmap = BitmapFactory.decodeFile(pathString);
		} catch (Exception e)
		{

		}
		return bitmap;
	}

	public void requestUploadToken()
	{
		TokenJsonRequest request = new TokenJsonRequest(Method.GET,
				"http://api.example/bian/qiniu/uptoken", null,
				new PublishShitHallTokenResponse(this),
				new PublishShitHallTokenErrorHandler(this));
		request.setShouldCache(false);

		requestQueue.add(request);
		// The dialog is built once and then reused; closing it first when it is already showing
		// makes every publish start it fresh.
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessageText("发布中...");
		}
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		loadingDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode != Activity.RESULT_OK)
		{
			return;
		}
		File newfile = new File(imagePath);
		if (newfile.exists())
		{
			// Shows the picture at imagePath as a preview; loadBitmap may return null, which
			// leaves the view empty.
			selectedImage.setImageBitmap(loadBitmap(imagePath));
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
		case R.id.rly_select_img:
			showSelectPicDialog();
			break;
		case R.id.tv_cancel:
			onBackPressed();
			break;
		case R.id.tv_publish:
			Logger.logEvent(AnalyticsEvent.PublishShitFeed);
			// Only blankness is checked here; this screen has no length limit at this point.
			if (StringUtil.isBlank(contentEdit.getText().toString()))
			{
				ToastUtil.showToast("内容不能为空。。。");
				break;
			}
			// Without a picture the post goes straight out, and no loading dialog is shown.
			if (StringUtil.isBlank(imagePath))
			{
				postFeed();
				break;
			}
			requestUploadToken();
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
		setContentView(R.layout.activity_publish_shithall);
		initViews();
		selectImageLayout.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		publishText.setOnClickListener(this);
		requestQueue = Volley.newRequestQueue(this);
		// The counter starts at 0, and the watcher added below is what updates it as text changes.
		wordCountText.setText(String.valueOf(0));
		contentEdit.requestFocus();
		contentEdit.addTextChangedListener(new ShitHallTextLimitWatcher(this));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Logger.debug(tag, "onStart");
	}

	@Override
	protected void onResume()
	{
		Logger.debug(tag, "onResume");
		super.onResume();
	}

}
