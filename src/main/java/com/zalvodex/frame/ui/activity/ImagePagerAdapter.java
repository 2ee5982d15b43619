/*
 * Pager adapter that shows each entry of images in an inflated OriginalImageCell, cached by
 * position so that a page rebuilt before it is destroyed reuses its cell. instantiateItem binds
 * the item, sets the tap-to-close and long-press-to-save listeners, and adds the cell to the
 * container if it is absent. destroyItem removes the view, drops the cache entry and clears the
 * cell's tag.
 */
package com.zalvodex.frame.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.ui.cell.OriginalImageCell;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.HashMap;

class ImagePagerAdapter extends PagerAdapter {

	final ShowImageActivity activity;
	
    public ArrayList images;
    /**
     * Keys are boxed page positions; an entry lives from instantiateItem until destroyItem for the
     * same position.
     */
    private HashMap cells;

    public ImagePagerAdapter(ShowImageActivity activity, ArrayList arraylist) {
        this.activity = activity;
        images = arraylist;
        cells = new HashMap();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View)
            container.removeView((View) object);
        OriginalImageCell cell = (OriginalImageCell) cells.remove(position);
        if (cell != null){
            cell.clearTag();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
		OriginalImageCell image;
		if (cells.containsKey(position)){
		    image = (OriginalImageCell) cells.get(position);
		}else{
		    image = (OriginalImageCell) LayoutInflater.from(AppBootstrap.application).inflate(R.layout.cell_original_image, null);
		    cells.put(position, image);
		}
		
        // The item is bound and fresh listeners are set on every call, even for a cached cell.
        image.onItemClick(images.get(position), position, (BaseAdapter) null);
        image.getImageView().setOnLongClickListener(new ImageLongClickListener(this));
        image.getImageView().setOnClickListener(new ImageClickListener(this));
        // A reused cell may still be a child of the container. Adding a view that already has a
        // parent throws, so it is added only when absent.
        if (container.indexOfChild(image) == -1){
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return image;
    }
    
    

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
