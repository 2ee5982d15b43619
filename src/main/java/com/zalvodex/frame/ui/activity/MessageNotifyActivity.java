/*
 * Settings screen with three toggle buttons for notification preferences: recommendations, system
 * notices, and replies. In onCreate each button's selected state is read from the NotifySettings
 * singleton. Each tap flips the button's selected state and writes the new value back to
 * NotifySettings, so the button and the stored flag stay equal.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvodex.frame.auth.NotifySettings;
import com.lorrovia.R;

public class MessageNotifyActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "MessageNotifyActivity";
    private RelativeLayout mainView;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private Button recommendButton;
    private Button systemButton;
    private Button responseButton;

    public MessageNotifyActivity() {
    }

    /**
     * Looks up the title bar and the three toggles in activity_message_setting; onCreate calls it
     * right after setContentView.
     */
    public void initViews() {
        this.mainView = (RelativeLayout)this.findViewById(R.id.ll_mainview);
        this.titleBar = (RelativeLayout)this.findViewById(R.id.rl_title);
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.recommendButton = (Button)this.findViewById(R.id.btn_zalvodex_recommend);
        this.systemButton = (Button)this.findViewById(R.id.btn_system_notifi);
        this.responseButton = (Button)this.findViewById(R.id.btn_response_notifi);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.btn_zalvodex_recommend:
                // The current state is read before flipping, so the same negated value goes to
                // both the button and the setting; a selected button becomes false in both places.
                boolean selected = this.recommendButton.isSelected();
                this.recommendButton.setSelected(!selected);
                NotifySettings.getInstance().setMainRecommend(!selected);
                break;
            case R.id.btn_system_notifi:
                boolean sys_selected = this.systemButton.isSelected();
                this.systemButton.setSelected(!sys_selected);
                NotifySettings.getInstance().setSysNotify(!sys_selected);
                break;
            case R.id.btn_response_notifi:
                boolean res_selected = this.responseButton.isSelected();
                this.responseButton.setSelected(!res_selected);
                NotifySettings.getInstance().setResponseNotify(!res_selected);
         }

    }

    /**
     * Listeners are set before the initial states, but setSelected does not fire onClick, so
     * loading the stored states writes nothing back.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_message_setting);
        this.initViews();
        this.recommendButton.setOnClickListener(this);
        this.responseButton.setOnClickListener(this);
        this.systemButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Each button mirrors its NotifySettings field; for example, a stored responseNotify of
        // true shows the reply button as selected.
        this.recommendButton.setSelected(NotifySettings.getInstance().mainRecommend);
        this.responseButton.setSelected(NotifySettings.getInstance().responseNotify);
        this.systemButton.setSelected(NotifySettings.getInstance().sysNotify);
    }

    protected void onStart() {
        super.onStart();
    }
}
