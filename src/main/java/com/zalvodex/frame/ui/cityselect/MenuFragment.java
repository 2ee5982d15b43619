/*
 * Builds the side menu: a user header that follows LoginManager's login state, rows that open the
 * profile, feed, tag guide, feedback and settings screens, and a button that shares an invitation
 * link through WeChatShare. onCreateView binds the views, creates a Volley queue and image loader
 * for the avatar, and registers a HomeUserStateListener with TwoActionObserverHub so first actions
 * redraw the header. onDestroyView unregisters that listener and stops the queue. The header is
 * also redrawn in onStart, which runs after the views exist.
 */
package com.zalvodex.frame.ui.cityselect;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.User;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.event.TwoActionObserver;
import com.zalvodex.frame.event.TwoActionObserverHub;
import com.zalvodex.frame.ui.activity.EditUserInfoActivity;
import com.zalvodex.frame.ui.activity.FeedBackActivity;
import com.zalvodex.frame.ui.activity.GuideShitActivity;
import com.zalvodex.frame.ui.activity.LoginActivity;
import com.zalvodex.frame.ui.activity.MyFeedActivity;
import com.zalvodex.frame.ui.activity.SettingActivity;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;
import com.lorrovia.wxapi.WeChatShare;

@SuppressLint("NewApi")
public class MenuFragment extends Fragment implements OnClickListener {

	private RelativeLayout userLayout;
	private RoundedNetImageView avatarView;
	private TextView nickText;
	private TextView signText;
	private ImageView sexIcon;
	private RelativeLayout orderLayout;
	private TextView unloginText;
	private LinearLayout loginLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout setupLayout;
	private Button restoreButton;
	private RelativeLayout tagsLayout;

	private TwoActionObserver userStateListener;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	/**
	 * Redraws the header from LoginManager's current user; it writes to the views bound in
	 * onCreateView, so it must not run before them.
	 */
	public void updateUserInfo() {
		if (LoginManager.getInstance().isLoggedIn()) {
			unloginText.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			User user = LoginManager.getInstance().user;
			// A null or blank nickname shows the fixed fallback label instead.
			if (user.nickName != null && !StringUtil.isBlank(user.nickName)) {
				nickText.setText(user.nickName);
			} else {
				nickText.setText("未填写昵称");
			}
			// Only an exact match of this string picks the man icon; any other value, null
			// included, gets the woman icon.
			if ("男".equals(user.sex)) {
				sexIcon.setBackgroundResource(R.drawable.ic_sex_man);
			} else {
				sexIcon.setBackgroundResource(R.drawable.ic_sex_woman);
			}

			// A blank signature shows a fixed hint text in a different color from a real
			// signature.
			if (StringUtil.isBlank(user.sign)) {
				signText.setTextColor(0xff666666);
			    signText.setText("个性签名");
			}else{
				signText.setTextColor(0xffffffff);
			    signText.setText(user.sign + "");
			}

			 // The avatar request is skipped for a null or empty URL, so this method leaves the
			 // image view as it was.
			 if (user.avatar != null && !user.avatar.equals("")) {
				 Logger.info("left",  "avatar = " + user.avatar);
				 avatarView.setImageUrl(user.avatar, imageLoader);
			 }

		} else {
			unloginText.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			avatarView.setImageUrl("AAAAA", imageLoader);
		}

	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.home_menu_view, null);
		userLayout = (RelativeLayout) convertView.findViewById(R.id.rl_user);
		avatarView = (RoundedNetImageView) convertView.findViewById(R.id.iv_avatar);
		sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
		nickText = (TextView) convertView.findViewById(R.id.tv_nick);
		signText = (TextView) convertView.findViewById(R.id.tv_sign);
		unloginText = (TextView) convertView.findViewById(R.id.tv_unlogin);
		orderLayout = (RelativeLayout) convertView.findViewById(R.id.rl_my_order);
		tagsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_my_tags);
		feedbackLayout = (RelativeLayout) convertView.findViewById(R.id.rl_feedback);
		loginLayout = (LinearLayout) convertView.findViewById(R.id.ly_login);
		setupLayout = (RelativeLayout) convertView.findViewById(R.id.rl_setup);
		restoreButton = (Button) convertView.findViewById(R.id.btn_restore);

		userLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		setupLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		tagsLayout.setOnClickListener(this);

		restoreButton.setOnClickListener(this);

		// A new queue is made on every view creation and stopped in onDestroyView, keeping the two
		// calls paired when the view is recreated.
		requestQueue = Volley.newRequestQueue(getActivity());
		// The listener survives view recreation, so the instance registered here is the same one
		// unregistered in onDestroyView.
		if(userStateListener == null){
			userStateListener = new HomeUserStateListener(this);
		}
		// Each view creation gets a fresh BitmapCache, so cached avatars do not carry over to a
		// recreated view.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// Registration comes after the views are bound, because a first action calls
		// updateUserInfo, which needs them.
		TwoActionObserverHub.register(userStateListener);

		return convertView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refreshing here picks up login changes made while other screens were in front, such as
		// after LoginActivity closes.
		updateUserInfo();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the registration from onCreateView so the hub stops calling into a fragment whose
		// views are gone.
		TwoActionObserverHub.unregister(userStateListener);
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_user:
			// Logged-in users edit their profile; others go to LoginActivity, and only that
			// logged-out path logs the EditUserInfo event.
			if(LoginManager.getInstance().isLoggedIn()){
				Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
				getActivity().startActivity(intent);
			}else{
				Logger.logEvent(AnalyticsEvent.EditUserInfo);
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);
			}
			break;

		case R.id.rl_my_order:
			// Here the analytics event is logged only for logged-in users, the reverse of the user
			// row.
			if(LoginManager.getInstance().isLoggedIn()){
				Logger.logEvent(AnalyticsEvent.MyFeedInfo);
				Intent intent = new Intent(getActivity(), MyFeedActivity.class);
				getActivity().startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);

			}
			break;
		case R.id.rl_my_tags:
			Logger.logEvent(AnalyticsEvent.GuideShit);
			// This intent variable stays in scope for the later cases, which reassign it instead
			// of declaring their own.
			Intent intent = new Intent(getActivity(), GuideShitActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.rl_feedback:
			intent = new Intent(getActivity(), FeedBackActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.rl_setup:
			intent = new Intent(getActivity(), SettingActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.btn_restore:
			// Shares an invitation link with title and content taken from string resources and the
			// launcher icon; the last two arguments are fixed numbers handed to WeChatShare as
			// they are.
			WeChatShare.getInstance().shareLink(
					AppBootstrap.getResourceString(R.string.invate_friend_title),
					AppBootstrap.getResourceString(R.string.invate_friend_content),
					"http://www.app-site.example/static/mobile_index.html",
					null,
					R.drawable.ic_launcher , 1, 0);

			break;
		default:
			break;
		}

	}
}
