package com.zalvodex.frame.request;

import com.android.volley.d.b;
import com.android.volley.k;
import com.android.volley.p;
import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TokenJsonRequest extends b {
    // shared by all requests, refreshed whenever a request is created
    private static Map headers;

    static {
        headers = new HashMap();
        if (LoginManager.getInstance().isLoggedIn()) {
            headers.put("token", LoginManager.getInstance().user.token);
            headers.put("key", String.valueOf(LoginManager.getInstance().user.id));
        } else {
            headers.put("token", "");
            headers.put("key", "");
        }
    }

    public TokenJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        if (LoginManager.getInstance().isLoggedIn()) {
            headers.put("token", LoginManager.getInstance().user.token);
            headers.put("key", String.valueOf(LoginManager.getInstance().user.id));
            Logger.info("token", "token = ***");
            return;
        }
        headers.put("token", "");
        headers.put("key", "");
        Logger.info("token", "token = -1100");
    }

    @Override
    protected p a(k response) {
        return super.a(response);
    }

    @Override
    public Map h() {
        return headers;
    }
}
