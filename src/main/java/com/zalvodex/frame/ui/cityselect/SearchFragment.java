/*
 * Shows four entry rows (forum, game, joke, health) and opens the matching activity when one is
 * tapped. Each tap first logs its own analytics event, then starts the activity from the host
 * activity. Views are bound and listeners set in onCreateView, and onClick needs getActivity() to
 * be non-null.
 */
package com.zalvodex.frame.ui.cityselect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.ForumActivity;
import com.zalvodex.frame.ui.activity.GameActivity;
import com.zalvodex.frame.ui.activity.HealthyActivity;
import com.zalvodex.frame.ui.activity.JokeActivity;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class SearchFragment extends Fragment implements OnClickListener {

	private RelativeLayout forumLayout;
	private RelativeLayout gameLayout;
	private RelativeLayout jokeLayout;
	private RelativeLayout healthLayout;

	private final String TAG = "SearchFragment";

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated against the container without attaching, so the fragment manager adds the view
		// itself while layout params still come from the container.
		View convertView = inflater.inflate(R.layout.fragment_search, container, false);

		forumLayout = (RelativeLayout) convertView.findViewById(R.id.ry_forum);
		gameLayout = (RelativeLayout) convertView.findViewById(R.id.ry_game);
		jokeLayout = (RelativeLayout) convertView.findViewById(R.id.ry_joke);
		healthLayout = (RelativeLayout) convertView
				.findViewById(R.id.ry_health);

		forumLayout.setOnClickListener(this);
		gameLayout.setOnClickListener(this);
		jokeLayout.setOnClickListener(this);
		healthLayout.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// One intent variable serves every case, since each case assigns it before use.
		Intent intent;
		// Ids other than the four rows fall through with no action.
		switch (v.getId()) {
		case R.id.ry_forum:
			Logger.logEvent(AnalyticsEvent.ShittBar);
			intent = new Intent(getActivity(), ForumActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ry_health:
			Logger.logEvent(AnalyticsEvent.HealthBar);
			intent = new Intent(getActivity(), HealthyActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ry_joke:
			Logger.logEvent(AnalyticsEvent.JokeBar);
			intent = new Intent(getActivity(), JokeActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.ry_game:
			Logger.logEvent(AnalyticsEvent.GameBar);
			intent = new Intent(getActivity(), GameActivity.class);
			getActivity().startActivity(intent);
			break;
		}

	}
}
