/*
 * Volley success listener for a SplitItemCell praise request that toggles the cell's praise state
 * once the server answers with code 200. Any other code shows the server's msg in a toast and
 * changes nothing, and a null response is ignored. On success the feed's flag and count are
 * flipped, the icon and count text are updated, and the feed id, new count and new flag are passed
 * to LongIntIntObserverHub.notifyOther.
 */
package com.zalvodex.frame.ui.cell;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.volley.Response;
import com.zalvodex.frame.event.LongIntIntObserverHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

import org.json.JSONObject;

class SplitItemPraiseListener implements Response.Listener {
    final SplitItemCell cell;

    SplitItemPraiseListener(SplitItemCell cell) {
        this.cell = cell;
    }

    @Override
    public void onResponse(Object arg0) {
        handleResponse((JSONObject) arg0);
    }

    public void handleResponse(JSONObject response) {
        if (response != null) {
            Logger.info("SplitItemCell", "response = " + response.toString());
            int code = response.optInt("code");
            String msg = response.optString("msg");
            if (code != 200) {
                ToastUtil.showToast(msg);
            } else {
                // Not praised yet: play the zoom animation and add one, so 4 praises become 5 with
                // the flag set to 1.
                if (cell.feed.isrecommend == 0) {
                    //未点赞的状态
                    //动画
                    Animation zoomOutAnim = AnimationUtils.loadAnimation(
                            cell.getContext(), R.anim.zoom_out);
                    cell.praiseIcon.startAnimation(zoomOutAnim);//播放动画

                    int praise = cell.feed.recommends + 1;
                    cell.feed.isrecommend = 1;
                    cell.feed.recommends = praise;
                    cell.praiseIcon.setImageResource(R.drawable.ic_agree);
                } else {
                    //点赞的状态
                    int praise = cell.feed.recommends - 1;
                    // Already praised: the count drops by one, so 5 becomes 4, and the flag
                    // returns to 0.
                    cell.feed.isrecommend = 0;
                    cell.feed.recommends = praise;
                    cell.praiseIcon.setImageResource(R.drawable.ic_disagree);
                }
                cell.praiseCountView.setText(String.valueOf(cell.feed.recommends));
                // Called after the cell is updated, with the id, new count and new flag in that
                // order.
                LongIntIntObserverHub.notifyOther(cell.feed.id.longValue(),
                        cell.feed.recommends, cell.feed.isrecommend);
            }
        }
    }
}
