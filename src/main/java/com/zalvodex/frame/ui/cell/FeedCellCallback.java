/*
 * Callback a feed cell implements to receive its item and position, along with either its adapter
 * or an image loader.
 */
package com.zalvodex.frame.ui.cell;

import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;

public interface FeedCellCallback {
    void onItemClick(Object o, int position, BaseAdapter adapter);

    void onItemClickKey(Object o, int position, ImageLoader listener);
}
