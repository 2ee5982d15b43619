package com.android.volley;

// Stand-in for Volley's obfuscated name `o`: the clear com.android.volley.RequestQueue (Volley 1.0.19).
public class o extends RequestQueue {
	public o(Cache cache, Network network) {
		super(cache, network);
	}

	/** = add(Request) */
	public <T> Request<T> a(Request<T> request) {
		return add(request);
	}
}
