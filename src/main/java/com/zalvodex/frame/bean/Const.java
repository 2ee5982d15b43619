/*
 * Central constants: server endpoints all concatenated onto one base URL, a set of action strings,
 * small integer codes, enums for analysis categories, per-level color and drawable arrays, and
 * shared animation interpolators. It holds no logic, and every member is static.
 */
package com.zalvodex.frame.bean;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.lorrovia.R;

public class Const {
	

	public static final String VERSION_NAME = "verion_name";

	public static final String SALT = "YOUR_BCRYPT_SALT";
	/**
	 * Every URL below that starts with baseUrl is built by string concatenation when the class
	 * loads, so changing this one value moves all of them; imageBaseUrl and jokeWebUrl do not
	 * depend on it.
	 */
	public static final String baseUrl = "http://api.example/app";
	public static final String imageBaseUrl = "http://resource.example/@";
	public static final String registerUrl = baseUrl + "/user/register";
	public static final String registerAndLoginUrl = baseUrl + "/user/registerAndLogin";
	public static final String loginUrl = baseUrl + "/user/login";
	public static final String completeUrl = baseUrl + "/user/reg/info";
	public static final String controlUrl = baseUrl + "/user/info";
	public static final String sendRegisterCodeUrl = baseUrl
			+ "/user/captcha/";
	public static final String ensureRegisterCodeUrl = baseUrl
			+ "/user/captcha/auth/";
	public static final String commitResUrl = baseUrl + "/shit/poo";
	/**
	 * Same string as todayAnalyzeUrl further down, so both names point to one endpoint.
	 */
	public static final String historyResUrl = baseUrl + "/shit/";
	public static final String ShitHallPublishUrl = baseUrl + "/hall/post";
	public static final String getShitHallNumUrl = baseUrl + "/hall/players";
	public static final String todayResUrl = baseUrl + "/shit/report/";
	public static final String HomeUrl = baseUrl + "/home/";
	public static final String HomeMoreUrl = baseUrl + "/home/list/";
	public static final String activityUrl = baseUrl + "/home/activity/";
	public static final String todayAnalyzeUrl = baseUrl + "/shit/";
	public static final String updateUrl = baseUrl + "/sys/version/";
	public static final String LogoutUrl = baseUrl + "/user/logout/";
	public static final String BindPhoneUrl = baseUrl + "/user/bind/mobile";
	public static final String BindQQUrl = baseUrl + "/user/bind/qq";
	public static final String BindSinaUrl = baseUrl + "/user/bind/wb";
	public static final String jokeUrl = baseUrl + "/joke/detail/";
	public static final String jokeWebUrl = "http://api.example/static/joke/joke_";

	public static final String FeedBackUrl = baseUrl + "/sys/feedback";
	public static final String ResCidUrl = baseUrl + "/sys/cid/";

	public static final String SpliteUrl = baseUrl + "/act/tucao/list/";
	public static final String SpliteMoreUrl = baseUrl + "/act/tucao/data/";
	public static final String TcspliteUrl = baseUrl + "/act/tucao/post";
	public static final String ZanspliteUrl = baseUrl + "/act/tucao/zan";
	
	public static final String MyFeedUrl = baseUrl + "/forum/";
	// bar
	public static final String ForumHomeUrl = baseUrl + "/bar/forum/home/";
	public static final String ForumHomeMoreUrl = baseUrl + "/bar/forum/posts/";
	public static final String ForumPublishUrl = baseUrl + "/bar/forum/post/";
	public static final String ForumDetailUrl = baseUrl + "/bar/forum/detail/";
	public static final String ForumCommentUrl = baseUrl
			+ "/bar/forum/comments/";
	public static final String replyCommentUrl = baseUrl
			+ "/bar/forum/comment";
	public static final String delCommentUrl = baseUrl + "/bar/forum/";
	/**
	 * Unlike the other bar entries, this path sits under /forum rather than /bar/forum;
	 * HealthShareComUrl follows the same pattern for health.
	 */
	public static final String ForumShareUrl = baseUrl + "/forum/bar/share/";
	public static final String ForumNCommentUrl = baseUrl
			+ "/bar/forum/ncomments/";
	public static final String ForumNDetailUrl = baseUrl
			+ "/bar/forum/ndetail/";
	// health
	public static final String HealthHomeUrl = baseUrl + "/heath/forum/home/";
	public static final String HealthHomeMoreUrl = baseUrl
			+ "/heath/forum/posts/";
	public static final String HealthPublishUrl = baseUrl
			+ "/heath/forum/post/";
	public static final String HealthDetailUrl = baseUrl
			+ "/heath/forum/detail/";
	public static final String HealthCommentUrl = baseUrl
			+ "/heath/forum/comments/";
	public static final String HealthReplyComUrl = baseUrl
			+ "/heath/forum/comment";
	public static final String delHeathCommentUrl = baseUrl + "/heath/forum/";
	public static final String HealthShareComUrl = baseUrl + "/forum/health/share/";
	public static final String HealthNCommentUrl = baseUrl
			+ "/heath/forum/ncomments/";
	public static final String HealthNDetailUrl = baseUrl
			+ "/heath/forum/ndetail/";

	public static final String ReciveMsgDetailUrl = baseUrl
			+ "/forum/msgDetail/";

	public static final String reportUrl = baseUrl
			+ "/forum/inform/";

	
	/**
	 * Five action strings declared in one statement, each a distinct value under the same prefix.
	 */
	public static final java.lang.String ACTION_CHANGE = "com.lorrovia.change",
										ACTION_GETRES = "com.lorrovia.getres", 
										ACTION_START = "com.lorrovia.startshit",
										ACTION_STOP = "com.lorrovia.stopshit", 
										ACTION_DEFAULT = "com.lorrovia.default";

	/**
	 * Equals 60000, which is one minute when read as milliseconds.
	 */
	public static final int MIN_SHITTIME = 60 * 1000;
	/**
	 * The codes are 1, 2, 3, 4 and 6; no constant here takes the value 5.
	 */
	public static final int message_system = 1, message_user = 2,
			message_main = 3, activity_main = 4, message_feed = 6;
	public static final int listHeight = 7;
	
	public static final String FRISTANALYZE="firstanalyze";

	/**
	 * Six analysis levels numbered 0 to 5. Each of the four arrays below holds six entries, so
	 * these values index them without going out of range. drawables and textdrawables list their
	 * resources in the same order as these names.
	 */
	public static final int SERVIOUS = 0, MEZZO = 1, MILD = 2, NORMAL = 3,
			GOOD = 4, DEFAULT = 5;
	
	
	/**
	 * These start at 1, so each equals the matching ForumType ordinal plus one: BAR (0) maps to 1
	 * and HEALTH (1) maps to 2.
	 */
	public static final int source_bar = 1,source_health = 2;
	
	public enum ForumType{
		BAR,HEALTH
	}
	public enum InformType{
		SEX,VIOLENT,GOV,OTHER
	}
	
	/**
	 * Each of these enums lists UNDEF first, giving it ordinal 0. Adding a constant anywhere but
	 * the end shifts the ordinals of every constant after it.
	 */
	public enum Freq {
		UNDEF, NORMAL, X_BM, XX_BM, XXX_BM, XX_FX, XXX_FX, XXXX_FX
	}

	public enum Color {
		UNDEF, YELLOW, GRAY, DARKRED, RED, BROWN, BLACK, PURPLE, GREEN
	}

	public enum Dur {
		UNDEF, UNSHIT, NORMAL, MORE_TIME, LONG_TIME, MAX_TIME
	}

	public enum Shape {
		UNDEF, SPIRAL, BANANA, SLENDER, ROPY, WATER, MIX, HARD
	}

	public enum Volume {
		UNDEF, LESS, NORMAL, MORE
	}

	/**
	 * colors and scorecolors each hold six values. Both arrays are public, static and not final,
	 * so any code can replace an entry, and the change is seen app-wide.
	 */
	public static int colors[] = { 0xffffffff, 0xffffffff, 0xff333333, 0xffffffff,
			0xffffffff, 0xff333333 };
	public static int scorecolors[] = { 0xFFFF4E00, 0xFFFF7E00, 0xFFFFE400,
			0xFF7DD500, 0xFF0EC200, 0xFFFFBA00 };

	public static int drawables[] = { R.drawable.ic_analyze_servious,
			R.drawable.ic_analyze_mezzo, R.drawable.ic_analyze_mild,
			R.drawable.ic_analyze_normal, R.drawable.ic_analyze_good,
			R.drawable.ic_analyze_default };
	
	public static int textdrawables[] = { R.drawable.analyze_serious_bg_selector_semicircle,
			R.drawable.analyze_mezzo_bg_selector_semicircle, R.drawable.analyze_mild_bg_selector_semicircle,
			R.drawable.analyze_normal_bg_selector_semicircle, R.drawable.analyze_good_bg_selector_semicircle,
			R.drawable.analyze_default_bg_selector_semicircle };
	
	/**
	 * These are single shared instances, so every animation that uses one of them uses the same
	 * object.
	 */
	public static final android.view.animation.DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final android.view.animation.AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * A tension of 4 is twice the no-argument default of 2, so animations using it swing further
     * past their end value before settling.
     */
    public static final android.view.animation.OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);

    
}
