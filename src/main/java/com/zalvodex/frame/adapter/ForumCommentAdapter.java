/*
 * Supplies a ListView with forum comment rows. Each row is a BBFeedRecommendCell, either recycled
 * or inflated from cell_forum_comment, and is filled from the ForumComment at that position
 * together with an ImageLoader for its pictures.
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
import com.zalvodex.frame.bean.ForumComment;
import com.zalvodex.frame.ui.cell.BBFeedRecommendCell;
import com.lorrovia.R;

import java.util.List;

/**
 * Comments of a forum topic, one BBFeedRecommendCell each.
 */
public class ForumCommentAdapter extends BaseAdapter {

	private final Context context;
	private final List<ForumComment> items;
	private final ImageLoader imageLoader;

	/**
	 * One Volley queue is shared by every ForumCommentAdapter. It is created lazily from the
	 * application context, so the static field holds the application rather than the activity that
	 * first asked for it.
	 */
	private static RequestQueue sharedQueue;

	private static synchronized RequestQueue getSharedQueue(Context context) {
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedQueue;
	}

	public ForumCommentAdapter(Context context, List<ForumComment> items) {
		this.context = context;
		this.items = items;
		// Each adapter gets its own ImageLoader with a new BitmapCache, while its requests go
		// through the shared queue.
		imageLoader = new ImageLoader(getSharedQueue(context), new BitmapCache());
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BBFeedRecommendCell cell = (BBFeedRecommendCell) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cell_forum_comment, parent, false));
		cell.bindData(items.get(position), imageLoader);
		return cell;
	}
}
