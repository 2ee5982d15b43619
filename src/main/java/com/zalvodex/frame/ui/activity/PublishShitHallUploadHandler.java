package com.zalvodex.frame.ui.activity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Upload completion callback that posts the feed after the single image, whatever the upload
 * result; a cover is only sent once the image was actually stored.
 */
class PublishShitHallUploadHandler implements UpCompletionHandler {
    final PublishShitHallActivity activity;

    PublishShitHallUploadHandler(PublishShitHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        if (!responseInfo.isOK()) {
            activity.imageUrl = "";
        }
        activity.postFeed();
    }
}
