package com.zalvodex.frame.service;

import com.android.volley.q;

class PushErrorListener implements q {
	
	final	BPushService	service;
	
	PushErrorListener(BPushService service) {
		this.service	=	service;
	}
	
	@Override
	public void a(com.android.volley.b.g error) {
	}

}
