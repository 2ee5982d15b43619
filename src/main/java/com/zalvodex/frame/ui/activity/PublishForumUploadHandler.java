package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.log.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Upload completion callback: it records the uploaded key, then starts the next upload with the
 * same token.
 */
class PublishForumUploadHandler implements UpCompletionHandler {
    final PublishForumActivity activity;

    PublishForumUploadHandler(PublishForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        Logger.info("PublishForumActivity", "info = " + responseInfo + " JSON = " + jsonObject + " key" + s);
        Logger.info("PublishForumActivity", "size = " + activity.selectedPics.size());
        // Keys are joined by commas with no leading comma. For example, with keys k1 and k2,
        // imageUrl becomes "k1,k2". A key is only recorded once the picture was actually stored.
        if (!responseInfo.isOK()) {
            Logger.info("PublishForumActivity", "upload failed, key not added: " + responseInfo);
        } else if (activity.imageUrl.equals("")) {
            activity.imageUrl += activity.remoteKey;
        } else {
            activity.imageUrl += ("," + activity.remoteKey);
        }
        // The head of selectedPics is removed, so each call to uploadPicture works on the next
        // remaining picture.
        activity.selectedPics.remove(0);
        activity.uploadPicture(activity.uploadToken);
    }
}
