package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.ui.NetworkImageView;

// Stand-in for PhotoView (uk.co.senab.photoview), in the app's patched form that loads a URL
// like a Volley NetworkImageView (setImageUrl(String, loader)). Pinch zoom is left out: no caller
// uses it.
public class PhotoView extends NetworkImageView {
	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
