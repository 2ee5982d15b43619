/*
 * Handles the reply to a nickname change: on code 200 it writes the nickname captured at
 * construction into the logged-in user and saves it, otherwise it shows the server msg.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class NicknameUpdateListener2 implements Response.Listener {
    final ForumDetailActivity activity;

    private final String nickname;
    NicknameUpdateListener2(ForumDetailActivity activity, String nickname ) {

        this.activity = activity;

        this.nickname = nickname;
    }

    @Override
    public void onResponse( Object response ) {
       handleNicknameUpdate( ((JSONObject)response) );
    }

    public void handleNicknameUpdate(JSONObject res )
    {
        Logger.info( "ForumDetailActivity", "response = " + res.toString());



        if( res!= null){
            int code = res.optInt("code");
            String msg = res.optString("msg");
            if( code != 200 ){
                ToastUtil.showToast(msg);
            }else{

                // The local user changes only after the server accepts, so a rejected name never
                // reaches saveUser.
                LoginManager.getInstance().user.nickName = nickname;
                LoginManager.getInstance().saveUser();
            }
        }



    }
}
