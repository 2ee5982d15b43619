/*
 * Feeds message detail comments to a ListView. Each ReciveMsgDetailItem is bound to a recycled or
 * newly inflated ReciveMsgCell, with a loader shared across this adapter's instances.
 */
package com.zalvodex.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.ui.cell.ReciveMsgCell;
import com.lorrovia.R;

import java.util.List;

/**
 * Comments of a message detail, one ReciveMsgCell each.
 */
public class ReciveMsgAdapter extends BaseAdapter {

	private final Context context;
	private final List<ReciveMsgDetailItem> items;
	private final ImageLoader imageLoader;
	/**
	 * Built once by obtainImageLoader from the application context and then handed to every later
	 * ReciveMsgAdapter. It is separate from MessageResponseAdapter's loader, even though both
	 * adapters take the same item type.
	 */
	private static ImageLoader sharedImageLoader;

	public ReciveMsgAdapter(Context context, List<ReciveMsgDetailItem> items) {
		this.context = context;
		this.items = items;
		imageLoader = obtainImageLoader(context);
	}

	private static synchronized ImageLoader obtainImageLoader(Context context) {
		if (sharedImageLoader == null) {
			sharedImageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new BitmapCache());
		}
		return sharedImageLoader;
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
		// The id is the position, so it names a slot rather than a comment.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReciveMsgCell cell = (ReciveMsgCell) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cell_recive_msg, parent, false));
		cell.setData(items.get(position), imageLoader);
		return cell;
	}
}
