package com.android.volley.b;

import com.android.volley.VolleyError;

// Stand-in for Volley's obfuscated name `b.g`: VolleyError.
public class g extends VolleyError {
	public g(Throwable cause) {
		super(cause);
	}
}
