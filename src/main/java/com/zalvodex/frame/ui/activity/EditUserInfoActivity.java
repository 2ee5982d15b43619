/*
 * Loads the signed-in user into the rows and opens a dialog for each field. Each dialog's listener
 * saves one field: updateField for ints or strings, and setCity for the city. All three go through
 * postUserInfo, which adds the user id and POSTs to the user-control URL. For the avatar, a camera
 * shot (request 0) is first sent to CutImgActivity (request 10100). The cut path then leads to
 * requestUploadToken, TokenResponseListener and uploadAvatar, which puts the file to qiniu under a
 * fresh key. One Volley queue backs both the requests and the avatar ImageLoader.
 */
package com.zalvodex.frame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.auth.QqManager;
import com.zalvodex.frame.auth.WeiboShareManager;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.User;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.dialog.AccountBindDialog;
import com.zalvodex.frame.ui.dialog.ChoseCityDialog;
import com.zalvodex.frame.ui.dialog.ChoseHeightDialog;
import com.zalvodex.frame.ui.dialog.ChoseTimeDialog;
import com.zalvodex.frame.ui.dialog.ChoseWeightDialog;
import com.zalvodex.frame.ui.dialog.EditNickNamDialog;
import com.zalvodex.frame.ui.dialog.EditSexDialog;
import com.zalvodex.frame.ui.dialog.EditSignDialog;
import com.zalvodex.frame.ui.dialog.LoadingDialog;
import com.zalvodex.frame.ui.dialog.OnImagesSelectedListener;
import com.zalvodex.frame.ui.dialog.SelectPicDialog;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile editor: each field is saved on its own through the user info call; the avatar is picked
 * or taken, cut square, uploaded to qiniu with the backend's upload token, and then saved by key.
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

	private final String tag = "EditUserInfoActivity";

	TextView nicknameText, sexText, mottoText, birthdayText, heightText, weightText, cityText;
	RoundedNetImageView avatarView;

	/**
	 * Filled from the stored profile only when it is non-zero; otherwise it stays 0.
	 */
	int birthday;
	/**
	 * Set by the camera flow before the cut, then replaced by the cut result's path before
	 * uploading.
	 */
	String imagePath;
	/**
	 * Built new for each upload in uploadAvatar and kept on the activity rather than locally.
	 */
	String avatarKey;
	String token;

	/**
	 * Created on the first upload and reused after that, so its message is set only once.
	 */
	LoadingDialog progressDialog;
	ImageLoader imageLoader;
	OnImagesSelectedListener imageSelectListener = new EditAvatarPickListener(this);

	private RequestQueue requestQueue;

	public void initViews() {
		avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		sexText = (TextView) findViewById(R.id.tv_sex);
		mottoText = (TextView) findViewById(R.id.tv_sign);
		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		heightText = (TextView) findViewById(R.id.tv_height);
		weightText = (TextView) findViewById(R.id.tv_weight);
		cityText = (TextView) findViewById(R.id.tv_city);
		int[] clickIds = { R.id.iv_back, R.id.rl_avatar, R.id.rl_nickname, R.id.rl_sex, R.id.rl_sign,
				R.id.rl_birthday, R.id.rl_height, R.id.rl_weight, R.id.rl_city, R.id.rl_bind };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** Shows the saved profile. */
	private void showUser() {
		User user = LoginManager.getInstance().user;
		avatarView.setImageUrl(user.avatar, imageLoader);
		nicknameText.setText(user.nickName);
		sexText.setText(user.sex);
		mottoText.setText(user.sign);
		// Null and 0 both count as unset and leave the row's layout text; the same rule holds for
		// height and weight.
		if (user.birthday != null && user.birthday != 0) {
			birthday = user.birthday;
			birthdayText.setText(DateUtil.formatChineseDate(birthday));
		}
		if (user.height != null && user.height != 0) {
			heightText.setText(user.height + "cm");
		}
		if (user.weight != null && user.weight != 0) {
			weightText.setText(user.weight + "kg");
		}
		cityText.setText(user.city);
	}

	/**
	 * Changes the caller's object by adding "id", then POSTs it uncached. The listeners passed in
	 * decide what happens on reply.
	 */
	private void postUserInfo(JSONObject json, Response.Listener listener, Response.ErrorListener errorListener) {
		try {
			json.put("id", LoginManager.getInstance().user.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.info(tag, "json = " + json.toString());
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, Const.controlUrl, json, listener, errorListener);
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	/**
	 * The int and String overloads pick different listener and error classes, so which one Java
	 * selects from a call's argument type matters.
	 */
	void updateField(String key, int value) {
		JSONObject json = new JSONObject();
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postUserInfo(json, new ProfileFieldUpdateListener(this, key, value), new NetworkFaultErrorListener(this));
	}

	void updateField(String key, String value) {
		JSONObject json = new JSONObject();
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postUserInfo(json, new UpdateUserInfoListener(this, key, value), new NetworkFaultListener(this));
	}

	/**
	 * Separate from updateField(String, String) only because it uses CityUpdateListener and
	 * NetworkErrorListener.
	 */
	void setCity(String city) {
		JSONObject json = new JSONObject();
		try {
			json.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		postUserInfo(json, new CityUpdateListener(this, city), new NetworkErrorListener(this));
	}

	/** Asks the backend for a qiniu upload token; TokenResponseListener then uploads the avatar. */
	void requestUploadToken() {
		// The loading dialog stays up until a listener dismisses it; ProgressDismissErrorListener
		// handles the error path.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setMessageText("上传中...");
		}
		progressDialog.show();
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://api.example/bian/qiniu/uptoken", null,
				new TokenResponseListener(this), new ProgressDismissErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	void uploadAvatar(String token) {
		File file = new File(imagePath);
		// The key joins the user id and the current milliseconds, so each upload gets a new key;
		// user 42 at time t gets "/avatar/bian/42/t".
		avatarKey = "/avatar/bian/" + LoginManager.getInstance().user.id + "/" + System.currentTimeMillis();
		// No upload options are passed; the result arrives in AvatarUploadCompleteHandler.
		new UploadManager().put(file, avatarKey, token, new AvatarUploadCompleteHandler(this), null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info(tag, "requestCode = " + requestCode + " resultCode = " + resultCode);
		// The bind dialog's Weibo and QQ sign-ins answer here.
		WeiboShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
		QqManager.getInstance().onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Any other request code, or a 10100 result without data, is ignored.
		if (requestCode == 0) {
			// The camera wrote imagePath; it is cut like a picked image.
			Intent intent = new Intent(this, CutImgActivity.class);
			intent.putExtra("path", imagePath);
			startActivityForResult(intent, 10100);
		} else if (requestCode == 10100 && data != null) {
			imagePath = data.getStringExtra("path");
			requestUploadToken();
		}
	}

	@Override
	public void onClick(View v) {
		// Read again on each click, so every dialog starts from the latest saved profile.
		User user = LoginManager.getInstance().user;
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.rl_avatar:
			new SelectPicDialog(this, new TakePhotoListener(this), new PickImageOptionListener(this)).show();
			break;
		case R.id.rl_nickname:
			EditNickNamDialog nickNamDialog = new EditNickNamDialog(this);
			nickNamDialog.setNickname(user.nickName);
			nickNamDialog.setListener(new NicknameSelectListener(this));
			nickNamDialog.show();
			break;
		case R.id.rl_sex:
			EditSexDialog sexDialog = new EditSexDialog(this);
			// The sex dialog is preset only when a sex is stored, while the other dialogs are also
			// given null values.
			if (user.sex != null) {
				sexDialog.setSex(user.sex);
			}
			sexDialog.setListener(new SexSelectListener(this));
			sexDialog.show();
			break;
		case R.id.rl_sign:
			EditSignDialog signDialog = new EditSignDialog(this);
			signDialog.setInputText(user.sign);
			signDialog.setSignCallback(new MottoSelectListener(this));
			signDialog.show();
			break;
		case R.id.rl_birthday:
			ChoseTimeDialog timeDialog = new ChoseTimeDialog(this, new BirthdayPickedListener(this));
			timeDialog.setDate(user.birthday);
			timeDialog.show();
			break;
		case R.id.rl_height:
			ChoseHeightDialog heightDialog = new ChoseHeightDialog(this, new HeightSelectListener(this));
			heightDialog.setHeight(user.height);
			heightDialog.show();
			break;
		case R.id.rl_weight:
			ChoseWeightDialog weightDialog = new ChoseWeightDialog(this, new WeightSelectListener(this));
			weightDialog.setWeight(user.weight);
			weightDialog.show();
			break;
		case R.id.rl_city:
			new ChoseCityDialog(this, new CitySelectListener(this)).show();
			break;
		case R.id.rl_bind:
			new AccountBindDialog(this).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_userinfo);
		// Must exist before the ImageLoader below, which sends its image requests through it.
		requestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		initViews();
		// Runs after initViews, because it fills the views found there.
		showUser();
	}
}
