/*
 * Screen for writing a forum post with a title, body and optional picture. Tapping publish trims
 * and checks the title (2–20 characters) and body (10–1000), saves the chosen picture paths, then
 * asks for an upload token over Volley and shows a loading dialog. uploadPicture sends the first
 * chosen picture to Qiniu's UploadManager, or calls submitForum directly when there is none.
 * submitForum posts JSON with the logged-in user and imageUrl. The fields uploadToken,
 * selectedPics, imageUrl and loadingDialog are shared across these steps, and onCreate must run
 * first because it builds the request queue.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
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

public class PublishForumActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "PublishForumActivity";
    private RelativeLayout mainView;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private LinearLayout container;
    private EditText titleInput;
    private EditText contentInput;
    private ImageView cameraButton;
    ChosePicLayout picLayout;
    private TextView publishButton;
    /**
     * Path that onActivityResult checks on disk before adding it to picLayout.
     */
    String photoPath = "";
    private String uploadedPath = "";
    String imageUrl = "";
    /**
     * Storage key of the last upload, rebuilt on every uploadPicture call.
     */
    String remoteKey = "";
    /**
     * Raw list of local picture paths from picLayout; uploadPicture casts its entries to String.
     */
    List selectedPics = new ArrayList();

    String uploadToken;
    LoadingDialog loadingDialog;
    private RequestQueue requestQueue;

    public PublishForumActivity() {
    }

    public void initViews() {
        this.mainView = (RelativeLayout)this.findViewById(R.id.ll_mainview);
        this.titleBar = (RelativeLayout)this.findViewById(R.id.rl_title);
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.container = (LinearLayout)this.findViewById(R.id.ly_container);
        this.titleInput = (EditText)this.findViewById(R.id.et_topic_title);
        this.contentInput = (EditText)this.findViewById(R.id.et_topic_content);
        this.cameraButton = (ImageView)this.findViewById(R.id.iv_camera);
        this.picLayout = (ChosePicLayout)this.findViewById(R.id.ll_chose_pic);
        this.publishButton = (TextView)this.findViewById(R.id.tv_publish);
    }

    private void pickPhoto() {
        SelectPicDialog selectPicDialog = new SelectPicDialog(this, new PublishForumCameraPicker(this), new PublishForumAlbumPicker(this));
        selectPicDialog.show();
    }

    /**
     * If no user is logged in, only the loading dialog is closed and nothing is sent or shown.
     */
    private void submitForum() {
        if(!LoginManager.getInstance().isLoggedIn()) {
            this.loadingDialog.dismiss();
        } else {
            String title = this.titleInput.getText().toString();
            String content = this.contentInput.getText().toString();
            JSONObject j = new JSONObject();

            // If put throws, the exception is only printed and the request still goes out with the
            // fields added so far.
            try {
                j.put("title", title);
                j.put("authorId", LoginManager.getInstance().user.id);
                j.put("author", LoginManager.getInstance().user.nickName);
                j.put("content", content);
                // imageUrl starts empty, so a post without a picture sends "img" as an empty
                // string.
                j.put("img", this.imageUrl);
                Logger.info("PublishForumActivity", "json = " + j.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, "http://api.example/bian/bar/forum/post/", j, new PublishForumResponse(this), new PublishForumErrorHandler(this));
            // Caching is off so that every publish reaches the server.
            request.setShouldCache(false);
            this.requestQueue.add(request);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("PublishForumActivity", "requestCode = " + requestCode + " resultCode = " + resultCode);
        // Only resultCode -1 (Activity.RESULT_OK) is handled; requestCode is logged but never
        // read, and other results such as a cancel are ignored.
        switch(resultCode) {
            case -1:
                File file = new File(photoPath);
                if(file.exists()) {
                    this.picLayout.addChosePic(photoPath);
                } else {
                    ToastUtil.showToast("图片不存在");
                }
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.tv_publish:
                // The event is logged before validation, so it counts attempts that fail the
                // checks below.
                Logger.logEvent(AnalyticsEvent.PublishShitFeed);
                String title = this.titleInput.getText().toString().trim();
                if(StringUtil.isBlank(title)) {
                    ToastUtil.showToast(AppBootstrap.getResourceString(R.string.floatfeedpostview_text_no_title_null));
                    return;
                }

                // Length is checked after trimming: "Hi" (2) passes, while "A" or a 21-character
                // title is rejected.
                if(title.length() > 20 || title.length() < 2) {
                    ToastUtil.showToast(AppBootstrap.getResourceString(R.string.floatfeedpostview_text_no_title_outdo));
                    return;
                }

                String content = this.contentInput.getText().toString().trim();
                // Trimmed body must be 10 to 1000 characters; a 9-character body shows the toast
                // and stops here.
                if(content.length() > 1000 || content.length() < 10) {
                    ToastUtil.showToast(AppBootstrap.getResourceString(R.string.floatfeedpostview_text_no_content_outdo));
                    return;
                }

                // Picture paths are saved at this point, so later changes in picLayout do not
                // affect this publish.
                this.selectedPics = this.picLayout.getChosePic();
                this.requestUploadToken();
                break;
            case R.id.iv_camera:
                this.pickPhoto();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_publish_topic);
        this.initViews();
        this.cameraButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.publishButton.setOnClickListener(this);
        // The queue exists only after onCreate, and every network call in this screen uses it.
        this.requestQueue = Volley.newRequestQueue(this);
    }

    protected void onResume() {
        Logger.debug("PublishForumActivity", "onResume");
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
        Logger.debug("PublishForumActivity", "onStart");
        // Refreshes the picture strip whenever the screen becomes visible again, such as after the
        // camera or album returns.
        this.picLayout.updateVisibility();
    }

    public void uploadPicture(String token) {
        // the upload token is a credential, so only its presence is logged
        Logger.info("PublishForumActivity", " token = " + (this.uploadToken != null ? "***" : null));
        if(this.selectedPics != null && this.selectedPics.size() > 0) {
            // Only the first chosen picture is uploaded, even if more were selected.
            String path = (String)this.selectedPics.get(0);
            File file = new File(path);
            if(file.exists()) {
                Logger.info("PublishForumActivity", "file.exists()");
                this.uploadedPath = path;
                UploadManager uploadManager = new UploadManager();
                // Key is "/bar/bian/" plus the user id and the current epoch milliseconds, e.g.
                // user 42 gives "/bar/bian/42/<millis>", so repeated uploads get different keys.
                this.remoteKey = "/bar/bian/" + LoginManager.getInstance().user.id + "/" + System.currentTimeMillis();
                uploadManager.put(file, this.remoteKey, this.uploadToken, new PublishForumUploadHandler(this), null);
            } else {
                Logger.info("PublishForumActivity", "file.unexists()");
                // A missing file ends the publish: the dialog closes, a toast is shown, and
                // nothing is posted.
                this.loadingDialog.dismiss();
                ToastUtil.showToast("图片不存在");
            }
        } else {
            // With no picture, the post is sent directly and img stays at its current value.
            this.submitForum();
        }

    }

    public void requestUploadToken() {
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://api.example/bian/qiniu/uptoken", null, new PublishForumTokenResponse(this), new PublishForumTokenErrorHandler(this));
        request.setShouldCache(false);
        // The request is queued before the dialog is shown, so a failure reported first may look
        // for the dialog before show runs.
        this.requestQueue.add(request);
        // The dialog is created once and reused on later publishes.
        if(this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
            this.loadingDialog.setMessageText("发布中...");
        }
        // If the dialog is already showing from an earlier tap, it is dismissed and shown again
        // rather than stacked.
        if(this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

        this.loadingDialog.show();
    }
}
