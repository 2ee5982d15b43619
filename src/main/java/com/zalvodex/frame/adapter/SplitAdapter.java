/*
 * Lists feedback board posts. Each Splite is bound to a SplitItemCell, recycled or inflated from
 * cell_split_item, along with this adapter's ImageLoader.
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
import com.zalvodex.frame.bean.Splite;
import com.zalvodex.frame.ui.cell.SplitItemCell;
import com.lorrovia.R;

import java.util.List;

/**
 * Feedback board posts, one SplitItemCell each.
 */
public class SplitAdapter extends BaseAdapter {

	private final Context context;
	private final List<Splite> items;
	private final ImageLoader imageLoader;
	/**
	 * Made by the first SplitAdapter from the application context and kept for all later
	 * instances, each of which adds its own ImageLoader and BitmapCache on top.
	 */
	private static RequestQueue requestQueue;

	public SplitAdapter(Context context, List<Splite> items) {
		this.context = context;
		this.items = items;
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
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
		// Ids are positions, so the same post gets a new id when rows above it change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SplitItemCell cell = (SplitItemCell) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cell_split_item, parent, false));
		cell.bindFeed(items.get(position), imageLoader);
		return cell;
	}
}
