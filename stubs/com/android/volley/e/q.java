package com.android.volley.e;

import com.android.volley.toolbox.ImageLoader;

// Stand-in for Volley's obfuscated name `e.q`: toolbox.ImageLoader.ImageListener.
public interface q extends ImageLoader.ImageListener {
}
