/*
 * A Volley JSON-object request that attaches "token" and "key" headers taken from LoginManager:
 * the user's token and numeric id when logged in, otherwise empty strings. The static initialiser
 * and each constructor write these values into one static map, and getHeaders returns that map
 * itself. The headers a request sends are therefore those stored by the most recent construction,
 * not necessarily its own.
 */
package com.zalvodex.frame.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TokenJsonRequest extends JsonObjectRequest {
    // shared by all requests, refreshed whenever a request is created
    private static Map headers;

    static {
        // Fills the map at class load, so getHeaders has both keys even before any constructor has
        // run.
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
        // Runs after super, so the request being built also carries the fresh values; only a fixed
        // placeholder is logged, never the token itself.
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
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Delegates unchanged to JsonObjectRequest's parsing.
        return super.parseNetworkResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
