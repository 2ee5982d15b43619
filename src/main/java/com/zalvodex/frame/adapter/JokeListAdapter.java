/*
 * Keeps the caller's list by reference, plus a per-adapter ImageLoader backed by one queue shared
 * across instances. getView reuses or inflates a JokeItemCell and binds it to the Joke at that
 * position.
 */
package com.zalvodex.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.ui.cell.JokeItemCell;
import com.lorrovia.R;

import java.util.List;

/**
 * Rows of the joke list (JokeActivity), one JokeItemCell per Joke; the cells load their icons
 * through the adapter's own ImageLoader.
 */
public class JokeListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is raw, and its elements are cast to Joke in getView, so it must hold only Joke
     * objects.
     */
    private final List items;
    private final ImageLoader imageLoader;
    private static RequestQueue sharedQueue;

    public JokeListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.imageLoader = new ImageLoader(getSharedQueue(context), new BitmapCache());
    }

    /**
     * Lazily creates the class-wide queue from the application context. It is synchronized so that
     * concurrent constructors get a single queue.
     */
    private static synchronized RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when jokes are inserted or removed above a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_joke_item, parent, false);
        }
        ((JokeItemCell) convertView).bindData((Joke) items.get(position), imageLoader);
        return convertView;
    }
}
