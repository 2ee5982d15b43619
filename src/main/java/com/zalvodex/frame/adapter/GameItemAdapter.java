/*
 * Feeds a ListView with game rows. A recycled or newly inflated GameItemCell is bound to the
 * GameItem at that position and to this adapter's ImageLoader.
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
import com.zalvodex.frame.bean.GameItem;
import com.zalvodex.frame.ui.cell.GameItemCell;
import com.lorrovia.R;

import java.util.List;

/**
 * Games, one GameItemCell each.
 */
public class GameItemAdapter extends BaseAdapter {

	private final Context context;
	private final List<GameItem> items;
	private final ImageLoader imageLoader;

	/**
	 * One Volley queue serves all GameItemAdapter instances. It is made lazily from the
	 * application context, so the static field holds the application and not an activity.
	 */
	private static RequestQueue requestQueue;

	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public GameItemAdapter(Context context, List<GameItem> items) {
		this.context = context;
		this.items = items;
		// The loader belongs to this adapter and has its own BitmapCache, but it sends its
		// requests through the shared queue.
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
		// Ids are positions, so an id does not follow a game when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameItemCell cell = (GameItemCell) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cell_game_item, parent, false));
		cell.bindItem(items.get(position), imageLoader);
		return cell;
	}
}
