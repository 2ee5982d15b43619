/*
 * Image loader callback for a PickImageCell that shows the loaded bitmap only when it is non-null,
 * the view exists, and the name matches the request this listener was created for.
 */
package com.zalvodex.frame.ui.cell;

import android.graphics.Bitmap;

import com.zalvodex.frame.h.loader.ImageCallback;
import com.zalvodex.frame.h.loader.TaskInfo;

class PickImageLoadListener implements ImageCallback {
    private final TaskInfo request;
    final PickImageCell cell;

    PickImageLoadListener(PickImageCell cell, TaskInfo request) {
        this.cell = cell;
        this.request = request;
    }

    @Override
    public void onImageLoaded(Bitmap b, String imgName) {
        // Any mismatch clears the image, so a bitmap named for a different request is never shown.
        if (b != null && cell.imageView != null && request.getName().equals(imgName)) {
            cell.imageView.setImageBitmap(b);
        } else {
            cell.imageView.setImageBitmap(null);
        }
    }
}
