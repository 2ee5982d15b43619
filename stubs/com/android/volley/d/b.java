package com.android.volley.d;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.k;
import com.android.volley.p;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Map;

// Stand-in for Volley's obfuscated name `d.b`: toolbox.JsonObjectRequest, with the obfuscated
// hooks a(boolean) = setShouldCache, h() = getHeaders, a(k) = parseNetworkResponse.
public class b extends JsonObjectRequest {
	public b(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	public Request<?> a(boolean shouldCache) {
		return setShouldCache(shouldCache);
	}

	public Map h() throws AuthFailureError {
		return super.getHeaders();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return h();
	}

	protected p a(k response) {
		return new p<JSONObject>(super.parseNetworkResponse(response));
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		return a(new k(response)).a;
	}
}
