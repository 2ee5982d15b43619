/*
 * Full-screen dialog listing a fixed set of cities: the constructor sizes the window, inflates the
 * layout, turns the cities table into SortModel rows for CitySortAdapter and wires the list, side
 * bar, header and back button. Picks come from list taps through CityItemClickListener or from
 * header shortcuts through onIndexChanged, which passes the shortcut's text to cityListener and
 * dismisses. Back or a tap outside closes without a pick.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvodex.frame.bean.SortModel;
import com.zalvodex.frame.ui.cell.ChoseCityHeader;
import com.zalvodex.frame.ui.cell.StringCallback;
import com.zalvodex.frame.ui.cityselect.OnIndexChangeListener;
import com.zalvodex.ui.widget.SideBar;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen city picker: shortcut cities in the header, the city list indexed by the side bar's
 * letters. A tapped city goes to the listener and closes the dialog.
 */
public class ChoseCityDialog extends Dialog implements View.OnClickListener, OnIndexChangeListener {
	/**
	 * City names with the pinyin letter they are listed under, in list order.
	 */
	private static final String[][] cities = {
			{ "安庆", "A" }, { "鞍山", "A" }, { "保定", "B" }, { "包头", "B" }, { "北京", "B" },
			{ "蚌埠", "B" }, { "长春", "C" }, { "长沙", "C" }, { "常州", "C" }, { "成都", "C" },
			{ "重庆", "C" }, { "大连", "D" }, { "大庆", "D" }, { "东莞", "D" }, { "鄂尔多斯", "E" },
			{ "佛山", "F" }, { "福州", "F" }, { "广州", "G" }, { "桂林", "G" }, { "贵阳", "G" },
			{ "哈尔滨", "H" }, { "海口", "H" }, { "杭州", "H" }, { "合肥", "H" }, { "呼和浩特", "H" },
			{ "惠州", "H" }, { "嘉兴", "J" }, { "济南", "J" }, { "金华", "J" }, { "昆明", "K" },
			{ "拉萨", "L" }, { "兰州", "L" }, { "洛阳", "L" }, { "绵阳", "M" }, { "南昌", "N" },
			{ "南京", "N" }, { "南宁", "N" }, { "宁波", "N" }, { "青岛", "Q" }, { "泉州", "Q" },
			{ "上海", "S" }, { "沈阳", "S" }, { "深圳", "S" }, { "石家庄", "S" }, { "苏州", "S" },
			{ "太原", "T" }, { "唐山", "T" }, { "天津", "T" }, { "温州", "W" }, { "武汉", "W" },
			{ "乌鲁木齐", "W" }, { "无锡", "W" }, { "厦门", "X" }, { "西安", "X" }, { "西宁", "X" },
			{ "徐州", "X" }, { "扬州", "Y" }, { "烟台", "Y" }, { "银川", "Y" }, { "郑州", "Z" },
			{ "中山", "Z" }, { "珠海", "Z" } };

	private ImageView backView;
	private ChoseCityHeader cityHeader;
	private SideBar sideBar;
	private TextView letterView;
	ListView cityList;
	CitySortAdapter adapter;
	/**
	 * May be null; onIndexChanged then only dismisses.
	 */
	StringCallback cityListener;

	public ChoseCityDialog(Context context, StringCallback listener) {
		super(context, R.style.IphoneDialog);
		cityListener = listener;
		setCanceledOnTouchOutside(true);
		// Width and height fill the screen and y is 0; setAttributes applies the edited attributes
		// to the window.
		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());
		// An owner activity is set only for an Activity context; other contexts leave it unset.
		if (context instanceof Activity) setOwnerActivity((Activity)context);
		// The layout must be set before initViews, whose findViewById calls search it.
		setContentView(R.layout.dialog_chose_city);
		initViews();
		List<SortModel> models = new ArrayList<SortModel>();
		// Each row becomes SortModel(name, letter) in table order, e.g. {"北京", "B"} gives
		// SortModel("北京", "B").
		for (String[] city : cities) {
			models.add(new SortModel(city[0], city[1]));
		}
		adapter = new CitySortAdapter(context, models);
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		sideBar.setTextView(letterView);
		sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
		cityHeader.setBFAvatarClickListener(this);
		backView.setOnClickListener(this);
	}

	public void initViews() {
		backView = (ImageView) findViewById(R.id.iv_back);
		cityHeader = (ChoseCityHeader) findViewById(R.id.header_city);
		cityList = (ListView) findViewById(R.id.lv_city);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		letterView = (TextView) findViewById(R.id.tv_letter);
	}

	/**
	 * A header shortcut was tapped; the index is the id of the TextView holding the city name.
	 */
	@Override
	public void onIndexChanged(int index) {
		// findViewById returns null when index is not a view inside the header, so index must be
		// the id of one of its TextViews.
		TextView cityView = (TextView) cityHeader.findViewById(index);
		if (cityListener != null) {
			cityListener.onText(cityView.getText().toString());
		}
		// Dismisses whether or not a listener is set.
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			dismiss();
			break;
		}
	}
}
