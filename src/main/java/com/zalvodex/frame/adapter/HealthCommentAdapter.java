/*
 * Supplies health topic comment rows. getView reuses the offered view or inflates
 * cell_health_comment, then binds the HealthComment at that position and the adapter's ImageLoader
 * to the HealthRecommendCell.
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
import com.zalvodex.frame.bean.HealthComment;
import com.zalvodex.frame.ui.cell.HealthRecommendCell;
import com.lorrovia.R;

import java.util.List;

/**
 * Comments of a health topic, one HealthRecommendCell each.
 */
public class HealthCommentAdapter extends BaseAdapter {

	private final Context context;
	private final List<HealthComment> items;
	private final ImageLoader imageLoader;

	/**
	 * One queue is kept per process for this adapter class. It is created lazily from the
	 * application context under the class lock, so two concurrent constructors cannot make two
	 * queues.
	 */
	private static RequestQueue requestQueue;

	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public HealthCommentAdapter(Context context, List<HealthComment> items) {
		this.context = context;
		this.items = items;
		// Each adapter gets its own ImageLoader and BitmapCache on top of the shared queue.
		imageLoader = new ImageLoader(getRequestQueue(context), new BitmapCache());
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
		// Ids are positions, so they shift when comments are added above a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthRecommendCell cell = (HealthRecommendCell) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cell_health_comment, parent, false));
		cell.bindData(items.get(position), imageLoader);
		return cell;
	}
}
