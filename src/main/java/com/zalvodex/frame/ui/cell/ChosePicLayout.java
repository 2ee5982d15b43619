/*
 * Shows the user's chosen image paths in a grid whose last tile, when the adapter's showAdd flag
 * is set, opens a PickImageDialog that allows up to 6 images at once. Selections from the dialog
 * come back through pickListener and removals through itemListener; both wrap this layout, and the
 * dialog is handed the live chosePics list. The views and the adapter exist only after
 * onFinishInflate, so addChosePic and the click handling depend on inflation having finished.
 * Inflation and every grid click also ask the media scanner to rescan the external storage root,
 * and any failure there is ignored.
 */
package com.zalvodex.frame.ui.cell;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.ui.dialog.OnImagesSelectedListener;
import com.zalvodex.frame.ui.dialog.PickImageDialog;
import com.lorrovia.R;

import java.util.ArrayList;

public class ChosePicLayout extends LinearLayout implements AdapterView.OnItemClickListener {
	ChosePicAdapter adapter;
	GridView gridView;
	PicRemoveListener itemListener;
	TextView countView;

	/**
	 * Holds path strings; onFinishInflate replaces it with a fresh list, so anything added before
	 * inflation is dropped.
	 */
	ArrayList chosePics = new ArrayList<>();
	OnImagesSelectedListener pickListener = new PicListChangedListener(this);

	public ChosePicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemListener = new ChosePicRemoveListener(this);
	}

	public void addChosePic(String path) {
		chosePics.add(path);
		adapter.notifyDataSetChanged();
	}

	public boolean hasChosePic() {
		if (chosePics != null && chosePics.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With no pictures the whole grid becomes GONE, add tile included.
	 */
	public void updateVisibility() {
		if (hasChosePic()) {
			gridView.setVisibility(View.VISIBLE);
		} else {
			gridView.setVisibility(View.GONE);
		}
	}

	public ArrayList getChosePic() {
		if (chosePics == null) {
			chosePics = new ArrayList<>();
		}
		// Returns a copy, so callers can change the result without touching chosePics.
		ArrayList list = new ArrayList<String>();
		for (int i = 0; i < chosePics.size(); i++) {
			list.add(chosePics.get(i));
		}
		return list;
	}

	public void getPhotoFromAlbum() {
		PickImageDialog pickImageDialog = new PickImageDialog(getContext(),
				chosePics);
		pickImageDialog.setMultiSelect(true);
		pickImageDialog.setMaxCount(6);
		pickImageDialog.setSelectListener(pickListener);
		pickImageDialog.show();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (isInEditMode()) {
			return;
		}
		gridView = (GridView) findViewById(R.id.gv_imgs);
		countView = (TextView) findViewById(R.id.tv_count);
		countView.setVisibility(View.GONE);
		chosePics = new ArrayList<String>();
		adapter = new ChosePicAdapter(this);
		adapter.setShowAdd(true);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		try {
			getContext()
					.sendBroadcast(
							new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
									Uri.parse("file://"
											+ Environment.getExternalStorageDirectory())));
		} catch (Exception ex) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			getContext()
					.sendBroadcast(
							new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
									Uri.parse("file://"
											+ Environment.getExternalStorageDirectory())));
		} catch (Exception ex) {
		}
		// Only the last position counts as the add tile, and only when showAdd is on and external
		// storage is writable; for example, if the adapter reports a count of 3, only position 2
		// opens the dialog, and every other position does nothing here.
		if (position == adapter.getCount() - 1 && adapter.showAdd
				&& AppBootstrap.isExternalStorageWritable()) {
			PickImageDialog pickImageDialog = new PickImageDialog(
					getContext(), chosePics);
			pickImageDialog.setMultiSelect(true);
			pickImageDialog.setMaxCount(6);
			pickImageDialog.setSelectListener(pickListener);
			pickImageDialog.show();
		}

	}

}
