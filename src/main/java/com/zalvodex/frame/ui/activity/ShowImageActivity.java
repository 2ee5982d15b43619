/*
 * Shows image paths from the "pathlist" extra in a swipeable pager with a page indicator, opening
 * at the "position" extra. Position is 1-based: showImages subtracts one for the pager, the
 * indicator and currentIndex. The page-change listener is attached only after the first display.
 * saveBitmap writes a bitmap as a quality-100 JPEG into the download images folder, named by the
 * current time in milliseconds.
 */
package com.zalvodex.frame.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.ui.widget.BBViewPager;
import com.zalvodex.ui.widget.SlidingIndicator;
import com.lorrovia.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ShowImageActivity extends BaseActivity {
	private BBViewPager viewPager;
	SlidingIndicator pageIndicator;

	private ArrayList imagePaths = new ArrayList();
	/**
	 * Zero-based index of the page on screen.
	 */
	int currentIndex = 0;

	public void bindViews() {
		viewPager = (BBViewPager) findViewById(R.id.viewpager);
		pageIndicator = (SlidingIndicator) findViewById(R.id.pageindicator);
	}

	//图片下载
	public void saveBitmap(Bitmap bitmap) {
		long time = System.currentTimeMillis();
		// The folder string is joined directly to the file name, so it must end with a path
		// separator. A time of 12345 gives "12345.jpg" inside it.
		File f = new File(AppBootstrap.downloadImagesDir + time + ".jpg");

		try {
			BufferedOutputStream imageStream = new BufferedOutputStream(new FileOutputStream(f));
			// 保存图片文件
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageStream);

			imageStream.flush();
			imageStream.close();
			ToastUtil.showToast("图片保存成功：" + AppBootstrap.downloadImagesDir + time + ".jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void showImages(Integer position) {
		// A null position or an empty path list leaves the pager without an adapter.
		if (position == null || imagePaths.size() <= 0)
			return;

		// A new adapter is built on each call from the current path list.
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this,
				imagePaths);
		viewPager.setAdapter(pagerAdapter);
		// 必须放在setAdapter之后，否则setCurrentItem不起作用
		viewPager.setCurrentItem(position - 1);

		pageIndicator.setCount(imagePaths.size());
		pageIndicator.setSelectedPosition(position - 1);

		// The indicator shows only for two or more images. INVISIBLE keeps its space in the
		// layout.
		if (imagePaths.size() > 1) {
			pageIndicator.setVisibility(View.VISIBLE);
		} else {
			pageIndicator.setVisibility(View.INVISIBLE);
		}

		currentIndex = position - 1;
		onImagesShown();
	}

	/**
	 * Empty hook run at the end of showImages.
	 */
	public void onImagesShown() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_testimage);
		this.bindViews();

		// Defaults to 1, the first image; position 3 opens index 2.
		int position = getIntent().getIntExtra("position", 1);
		String[] pathlist = getIntent().getStringArrayExtra("pathlist");
		if (pathlist != null) {
			for (int i = 0; i < pathlist.length; i++) {
				imagePaths.add(pathlist[i]);
			}
		}

		showImages(position);

		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
}
