package com.android.volley.e;

import android.content.Context;

import com.android.volley.o;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

// Stand-in for Volley's obfuscated name `e.s`: toolbox.Volley; a(Context) = newRequestQueue(Context),
// built the way Volley 1.0.19 builds it (disk cache "volley", HurlStack) but typed as `o`.
public class s {
	public static o a(Context context) {
		o queue = new o(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
		queue.start();
		return queue;
	}
}
