/*
 * Shows one joke entry with its icon, shortened title, source, relative time and new marker, and
 * opens ShowJokeActivity with the whole Joke when the row is tapped. onFinishInflate finds the
 * views and registers the row click. bindData stores the Joke, and onClick later serialises it
 * into the intent.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.ui.NetworkImageView;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.ui.activity.ShowJokeActivity;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class JokeItemCell extends LinearLayout implements View.OnClickListener{
	private JokeItemCell mainView;
	private NetworkImageView iconView;
	private TextView nameView;
	private TextView timeView;
	private TextView fromView;
	private Button openButton;
	private String shareUrl;
	private ImageView newIcon;
	private Joke joke;
	private Context context;
	
	/**
	 * The only constructor takes attributes, so this cell is built through XML inflation. The
	 * context kept here is what starts the detail activity.
	 */
	public JokeItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mainView = (JokeItemCell) findViewById(R.id.ll_mainview);
		iconView = (NetworkImageView) findViewById(R.id.iv_icon);
		newIcon = (ImageView) findViewById(R.id.iv_joke_new);
		nameView = (TextView) findViewById(R.id.tv_joke_name);
		timeView = (TextView) findViewById(R.id.tv_time);
		fromView = (TextView) findViewById(R.id.tv_from);
		openButton = (Button) findViewById(R.id.btn_open);
		mainView.setOnClickListener(this);
		iconView.setErrorImageResId(R.drawable.ic_default_game_icon);
		iconView.setDefaultImageResId(R.drawable.ic_default_game_icon);
	}

	public void bindData(Joke data,ImageLoader imageLoader){
		joke = data;
		// A null Joke is still stored, and the views keep whatever they showed before.
		if (joke == null){
			return;
		}
		int length = joke.title.length();
		// Titles longer than 23 characters are cut to 22 plus an ellipsis. A 30-character title
		// shows 22 characters and "...", 25 in all; a 23-character title is shown whole.
		if (length > 23){
			String shortStr = joke.title.substring(0, 22);
			shortStr += "...";
			nameView.setText(shortStr);
		}else{
			nameView.setText(joke.title);
		}
		// A blank source falls back to a fixed label.
		if(StringUtil.isBlank(joke.source)){
			fromView.setText("趣图精选");
		}else{
			fromView.setText(joke.source);
		}
		timeView.setText(DateUtil.formatRelativeTime(joke.time.intValue() * 1000L));
		shareUrl = "http://site.example/static/joke/joke_" + joke.stype + "_" + joke.id;
		if (DateUtil.isWithinLastDay(joke.time.intValue() * 1000L)){
			newIcon.setVisibility(View.VISIBLE);
		}else{
			newIcon.setVisibility(View.GONE);
		}
		iconView.setImageUrl(joke.icon,imageLoader);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_mainview:
			Intent showContent = new Intent(context, ShowJokeActivity.class);
	        Bundle bundle = new Bundle(); 
	        // The Joke goes into a Bundle as a Serializable under the key joke.
	        bundle.putSerializable("joke",joke);
	        showContent.putExtras(bundle);
	        context.startActivity(showContent);
			break;
		}
	}
}
