package com.zalvodex.frame.ui.cityselect;

import android.content.Intent;

import com.zalvodex.listener.ShitListener;
import com.zalvodex.frame.ui.activity.ShitShowActivity;

/**
 * Confirm opens ShitShowActivity. Cancel only resets the title to 便便, the same text the broadcast
 * receiver sets.
 */
class ShitShowAction implements ShitListener {
    final HomeFragment fragment;

    ShitShowAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(fragment.getActivity(), ShitShowActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onCancel() {
        fragment.titleView.setText("便便");
    }
}
