/*
 * Drives the hall feed list with four kinds of row. A feed's localtype picks both the view type
 * and the layout, and getView then binds the row through the method of the matching cell class,
 * passing the shared ImageLoader and the row position.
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
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.ui.cell.ShitGameFeedCell;
import com.zalvodex.frame.ui.cell.ShitJokeFeedCell;
import com.zalvodex.frame.ui.cell.ShitMainFeedCell;
import com.zalvodex.frame.ui.cell.ShitNormalFeedCell;
import com.lorrovia.R;

import java.util.List;

/**
 * Hall feed rows by ShitHallFeed.localtype: 1 a home post, 2 a shared forum, health or joke item,
 * 3 a shared game, 4 any other post.
 */
public class ShitHallFeedAdapter extends BaseAdapter {

	/**
	 * Indexed by localtype - 1, so the order must match the switch below: index 0 main, 1 joke, 2
	 * game, 3 normal.
	 */
	private static final int[] LAYOUTS = { R.layout.cell_shit_main_feed, R.layout.cell_shit_joke_feed,
			R.layout.cell_shit_game_feed, R.layout.cell_shit_normal_feed };

	private final Context context;
	private final List<ShitHallFeed> feeds;
	private final ImageLoader imageLoader;
	/**
	 * Created from the application context by the first adapter built and reused by later ones.
	 * Each adapter still wraps it in its own ImageLoader and BitmapCache.
	 */
	private static RequestQueue requestQueue;

	public ShitHallFeedAdapter(Context context, List<ShitHallFeed> feeds) {
		this.context = context;
		this.feeds = feeds;
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
	}

	@Override
	public int getCount() {
		return feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return LAYOUTS.length;
	}

	@Override
	public int getItemViewType(int position) {
		// localtype 1 to 4 becomes view type 0 to 3, the range getViewTypeCount allows. For
		// localtype 2 the type is 1, so a recycled joke cell comes back only for another localtype
		// 2 row.
		return feeds.get(position).localtype - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShitHallFeed feed = feeds.get(position);
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(LAYOUTS[feed.localtype - 1], parent, false);
		switch (feed.localtype) {
		case 1:
			((ShitMainFeedCell) cell).bindFeed(feed, imageLoader, position);
			break;
		case 2:
			((ShitJokeFeedCell) cell).bind(feed, imageLoader, position);
			break;
		case 3:
			((ShitGameFeedCell) cell).bind(feed, imageLoader, position);
			break;
		default:
			((ShitNormalFeedCell) cell).bindFeed(feed, imageLoader, position);
			break;
		}
		return cell;
	}
}
