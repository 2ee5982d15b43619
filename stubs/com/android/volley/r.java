package com.android.volley;

// Stand-in for Volley's obfuscated name `r`: Response.Listener<T>; onResponse hands on to a(T).
public interface r<T> extends Response.Listener<T> {
	void a(T response);

	@Override
	default void onResponse(T response) {
		a(response);
	}
}
