/*
 * Shows a full-screen dialog where the user types a reply to a received message item and sends it
 * to a forum comment endpoint as a JSON POST. The constructor inflates the layout and wires cancel
 * and send; the item passed in supplies the ids, and its source picks the endpoint. Send builds
 * the request, queues it on a Volley queue shared by all instances, then dismisses at once, so the
 * outcome reaches only the success and error listener objects built with this dialog.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.StringUtil;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EditResponseDialog extends Dialog implements View.OnClickListener {
	private RelativeLayout mainLayout;
	private RelativeLayout titleLayout;
	private TextView cancelView;
	private TextView sendView;
	private TextView titleView;
	private TextView nameView;
	private TextView contentView;
	private EditText responseEdit;
	private ReciveMsgDetailItem item;
	private RequestQueue requestQueue;
	private final String tag = "EditResponseDialog";
	
	public EditResponseDialog(Context context, ReciveMsgDetailItem item) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) setOwnerActivity((Activity)context);
        setContentView(R.layout.dialog_edit_response);
		initViews();
		cancelView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		// All dialog instances share one Volley queue bound to the application context.
		requestQueue = getSharedQueue(this.getContext());
		this.item = item;
	}

	private static RequestQueue sharedQueue;

	/**
	 * Creates the queue lazily on first use. The method is synchronized so two threads cannot both
	 * create one, and using the application context keeps the queue from holding on to an
	 * activity.
	 */
	private static synchronized RequestQueue getSharedQueue(Context context) {
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedQueue;
	}
    
    private void sendResponse(){
    	String content = responseEdit.getText().toString();
    	JSONObject json = new JSONObject();
    	// Only JSONException is caught here; if it is thrown, the request is still sent with
    	// whatever fields were put before the failure. The author fields come from the user held
    	// by LoginManager.
    	try {
			json.put("itemId", item.itemId);
			json.put("authorId", LoginManager.getInstance().user.id);
	    	json.put("author", LoginManager.getInstance().user.nickName);
	    	json.put("content", content);
	    	json.put("masterUID", item.itemUID);
	    	json.put("replyId", item.commentID);// 回复的原评论
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	Logger.info(tag, "json = " + json.toString());
    	// Source 2 picks the second path; source 1 and any other value keep this default.
    	String url = "http://forum.example/app/bar/forum/comment";
    	if(item.source == 1){
    		url = "http://forum.example/app/bar/forum/comment";
    	}else if(item.source == 2){
    		url = "http://forum.example/app/heath/forum/comment";
    	}
    	// 1 = POST
    	TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, url, json, new EditResponseSuccessListener(this), new EditResponseErrorListener(this));
		requestQueue.add(request);
    }
    
    public void initViews(){
    	mainLayout = (RelativeLayout)findViewById(R.id.ll_mainview);
		titleLayout = (RelativeLayout)findViewById(R.id.rl_title);
		cancelView = (TextView)findViewById(R.id.tv_cancel);
	    titleView = (TextView)findViewById(R.id.tv_title);
	    sendView = (TextView)findViewById(R.id.tv_send);
	    nameView = (TextView)findViewById(R.id.tv_name);
	    contentView = (TextView)findViewById(R.id.tv_content);
	    responseEdit = (EditText)findViewById(R.id.et_response);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Each value is checked on its own, and a blank one leaves the layout's existing text in
	 * place.
	 */
	public void setAuthorAndContent(String author, String content){
		if(!StringUtil.isBlank(content)){
			contentView.setText(content);
		}
		if(!StringUtil.isBlank(author)){
			nameView.setText(author);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_cancel:
			this.dismiss();
			break;
		case R.id.tv_send:
			// The request is queued before dismissing, and nothing here cancels it on dismiss.
			sendResponse();
			this.dismiss();
			break;
		}
	}

}
