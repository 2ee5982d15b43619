package com.android.volley;

// Stand-in for Volley's obfuscated name `k`: NetworkResponse.
public class k extends NetworkResponse {
	public k(NetworkResponse response) {
		super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
	}
}
