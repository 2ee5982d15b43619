/*
 * Report menu for one forum item. The constructor stores the item id and type and sizes the
 * window, and onCreate inflates the layout and wires the five buttons. Each reason button posts a
 * report through a shared Volley queue and dismisses the dialog at once, without waiting for the
 * reply; the reply goes to ReportSuccessListener or ReportErrorListener. Cancel only dismisses.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.bean.Const.ForumType;
import com.zalvodex.frame.bean.Const.InformType;
import com.lorrovia.R;

import org.json.JSONObject;

public class ReportDialog extends Dialog implements View.OnClickListener {

    private final String tag = "ReportDialog";
    private Button forceButton;
    private Button reactionButton;
    private Button eroticismButton;
    private Button otherButton;
    private Button cancelButton;
    /**
     * The queue is static, so every instance shares one. It is built from the application context,
     * so it does not hold on to an Activity.
     */
    private static RequestQueue requestQueue;
    private long forumId;
    private ForumType forumType;

    public ReportDialog(Context context, long forumId, ForumType forumType) {
        super(context, R.style.CommonDialog);

        setCanceledOnTouchOutside(true);
        this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().y = 0;
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.getWindow().setAttributes(this.getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // Only the first construction creates the queue; later dialogs reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        this.forumId = forumId;
        this.forumType = forumType;
    }

    public void submitReport(InformType type) {
        // The path segments are appended in order from the string forms of the forum type, the
        // forum id and the report reason. For example, forumId 42 gives a path whose
        // second-to-last segment is "42".
        String reportPath = "http://app.example/app/forum/inform//" + forumType + "/" + forumId + "/" + type;
        // method 1 is a POST request
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, reportPath, (JSONObject) null,
                new ReportSuccessListener(this), new ReportErrorListener(this));
        // Caching is off, so every report reaches the server instead of being answered from the
        // cache.
        req.setShouldCache(false);
        requestQueue.add(req);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_force:
                // The request is queued before the dismiss call and carries on after the dialog
                // closes.
                submitReport(InformType.VIOLENT);
                dismiss();
                break;

            case R.id.btn_cancle:
                dismiss();
                break;

            case R.id.btn_reaction:
                submitReport(InformType.GOV);
                dismiss();
                break;

            case R.id.btn_eroticism:
                submitReport(InformType.SEX);
                dismiss();
                break;

            case R.id.btn_other:
                submitReport(InformType.OTHER);
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up here rather than in the constructor, so the buttons stay null
        // until the first show() triggers onCreate.
        setContentView(R.layout.dialog_report);
        forceButton = (Button) findViewById(R.id.btn_force);
        reactionButton = (Button) findViewById(R.id.btn_reaction);
        eroticismButton = (Button) findViewById(R.id.btn_eroticism);
        otherButton = (Button) findViewById(R.id.btn_other);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        forceButton.setOnClickListener(this);
        reactionButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        eroticismButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
