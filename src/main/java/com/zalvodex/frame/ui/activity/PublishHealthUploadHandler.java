package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.log.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Upload completion callback that appends uploadKey to imageUrl and moves on to the next picture.
 */
class PublishHealthUploadHandler implements UpCompletionHandler {
    final PublishHealthActivity activity;

    PublishHealthUploadHandler(PublishHealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        Logger.info("PublishHealthActivity", "info = " + responseInfo + " JSON = " + jsonObject + " key" + s);
        Logger.info("PublishHealthActivity", "size = " + activity.selectedPics.size());
        // The first key goes in with no separator and later keys are prefixed with ",". For
        // example, a then b gives "a,b".
        // A key is only recorded once the picture was actually stored.
        if (!responseInfo.isOK()) {
            Logger.info("PublishHealthActivity", "upload failed, key not added: " + responseInfo);
        } else if (activity.imageUrl.equals("")) {
            activity.imageUrl += activity.uploadKey;
        } else {
            activity.imageUrl += ("," + activity.uploadKey);
        }
        // Removing the head is what moves the upload loop forward to the next picture.
        activity.selectedPics.remove(0);
        activity.uploadImage(activity.token);
    }
}
