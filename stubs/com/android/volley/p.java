package com.android.volley;

// Stand-in for Volley's obfuscated name `p`: a parsed Response<T>. Response's constructors are
// private in Volley 1.0.19, so p holds the Response instead of extending it.
public class p<T> {
	public final Response<T> a;

	public p(Response<T> response) {
		a = response;
	}
}
