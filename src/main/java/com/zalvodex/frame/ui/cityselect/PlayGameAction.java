/*
 * Confirm callback that opens PlayGameActivity for a chosen recommendation. It reuses the caller's
 * intent, so extras already on it are kept, then sets the target class and adds the
 * recommendation's gameUrl under the gameUrl key before starting it.
 */
package com.zalvodex.frame.ui.cityselect;

import android.content.Intent;

import com.zalvodex.listener.ConfirmListener;
import com.zalvodex.frame.bean.MainRecommend;
import com.zalvodex.frame.ui.activity.PlayGameActivity;

class PlayGameAction implements ConfirmListener {
    final HomeFragment fragment;
    private final Intent intent;
    private final MainRecommend recommendation;
    
    PlayGameAction(HomeFragment fragment, Intent intent, MainRecommend recommendation) {
        this.fragment = fragment;
        this.intent = intent;
        this.recommendation = recommendation;
    }
    
    @Override
    public void onConfirm() {
        intent.setClass(fragment.getActivity(), PlayGameActivity.class);
        intent.putExtra("gameUrl", recommendation.gameUrl);
        fragment.getActivity().startActivity(intent);
    }
}
