/*
 * Lets a logged-in user add a short message and post a share to the hall server. The constructor
 * stores the post data, shows the title, and loads the cover into a NetworkImageView through a
 * shared static RequestQueue, with a placeholder chosen by hallType. Send builds a JSON body and
 * POSTs it with TokenJsonRequest, and the dialog is dismissed before HallShareResponseListener or
 * HallShareErrorListener report the result. Back presses and outside touches do not close it, so
 * only its two buttons do.
 */
package com.zalvodex.frame.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.ui.NetworkImageView;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.StringUtil;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShitHallShareDialog extends Dialog implements
		android.view.View.OnClickListener {
	private NetworkImageView imageView;
	private TextView contentView;
	private Button cancelButton;
	private Button sendButton;
	private EditText inputView;
	private String cover;
	private String summary;
	private String url;
	private String title;
	/**
	 * Static and created once, so all instances share it and it outlives any one dialog.
	 */
	private static RequestQueue requestQueue;
	/**
	 * Sent to the server as pid.
	 */
	private long postId;
	private View lineView;
	private ImageLoader imageLoader;
	/**
	 * Chooses the placeholder image, the analytics event and the body fields; the handled values
	 * are 1 to 4.
	 */
	private int hallType;
	private Context context;

	public ShitHallShareDialog(Context context, int hallType,long id,String title,String summary,String url,String img) {
		super(context, R.style.CommonDialog);
		this.context = context;
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		// initViews must follow setContentView, so the view fields are non-null before listeners
		// and text are set below.
		this.setContentView(R.layout.dialog_shit_hall);
		this.initViews();
		this.postId = id;
		this.title = title;
		this.summary = summary;
		this.cover = img;
		this.url = url;
		this.hallType = hallType;
		if (requestQueue == null) {
			// The application context keeps this long-lived static queue from holding on to the
			// dialog's Activity.
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		this.cancelButton.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		this.contentView.setText(title);
		imageLoader =new ImageLoader(requestQueue,new BitmapCache());//cache
		// Only types 1 to 4 log an analytics event. Any other type just falls back to the launcher
		// icon.
		switch (hallType) {
		case 1:
			Logger.logEvent(AnalyticsEvent.ShareForumShitHall);
			imageView.setDefaultImageResId(R.drawable.ic_forum_hall);
			break;
		case 2:
			Logger.logEvent(AnalyticsEvent.ShareHealthShitHall);
			imageView.setDefaultImageResId(R.drawable.ic_healthy_hall);
			break;
		case 3:
			Logger.logEvent(AnalyticsEvent.ShareJokeShitHall);
			imageView.setDefaultImageResId(R.drawable.ic_joke_hall);
			break;
		case 4:
			Logger.logEvent(AnalyticsEvent.ShareGameShitHall);
			imageView.setDefaultImageResId(R.drawable.ic_game_hall);
			break;

		default:
			imageView.setDefaultImageResId(R.drawable.ic_launcher);
			break;
		}
		// The placeholder set above is shown as the default image while the cover URL loads
		// through imageLoader.
		imageView.setImageUrl(cover, imageLoader);
	}

	public void initViews() {
		this.imageView = (NetworkImageView) this.findViewById(R.id.iv_share_img);
		this.contentView = (TextView) this.findViewById(R.id.tv_share_content);
		this.inputView = (EditText) this.findViewById(R.id.et_input_content);
		this.cancelButton = (Button) this.findViewById(R.id.dialog_btn_cancale);
		this.lineView = this.findViewById(R.id.line);
		this.sendButton = (Button) this.findViewById(R.id.dialog_btn_send);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_send: {
			String input = inputView.getText().toString();
			// A blank message is replaced by a fixed default phrase, so nutshell is never blank.
			if(StringUtil.isBlank(input)){
				input = "分享了";
			}
			JSONObject json = new JSONObject();
			// Types 1 and 2 omit cover and url, and types 3 and 4 add them. Any other type sends an
			// empty JSON body, yet the request is still issued.
			if(hallType==1||hallType==2){
				try {
					json.put("ftype", hallType);
					json.put("nutshell", input);
					json.put("pid", postId);
					json.put("title", title);
					// user must be non-null here. ShareDialog opens this dialog only when
					// LoginManager reports a login.
					json.put("uid", LoginManager.getInstance().user.id);
				} catch (JSONException e) {
					// A JSONException is only printed, and the request still goes out with
					// whatever fields were already put.
					e.printStackTrace();
				}
			}else{
				if(hallType==3||hallType==4){
					try {
						json.put("ftype", hallType);
						json.put("nutshell", input);
						json.put("pid", postId);
						json.put("title", title);
						json.put("cover", cover);
						json.put("url", url);
						json.put("uid", LoginManager.getInstance().user.id);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
				// method 1 is POST
				TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, "http://sampleapp.example/api/hall/share", json,
						new HallShareResponseListener(this), new HallShareErrorListener(this));
				// Caching is off, so every send reaches the server instead of replaying a stored
				// reply.
				request.setShouldCache(false);
				requestQueue.add(request);
			// The dialog closes right after queuing. HallShareResponseListener only toasts and
			// notifies observers, so it does not touch this dismissed dialog.
			dismiss();
			break;
		}
		case R.id.dialog_btn_cancale: {
			dismiss();
			break;
		}

		default:
			break;
		}

	}

}
