package com.android.volley;

import com.android.volley.b.g;

// Stand-in for Volley's obfuscated name `q`: Response.ErrorListener; onErrorResponse hands on to a(g).
public interface q extends Response.ErrorListener {
	void a(g error);

	@Override
	default void onErrorResponse(VolleyError error) {
		a(error instanceof g ? (g) error : new g(error));
	}
}
