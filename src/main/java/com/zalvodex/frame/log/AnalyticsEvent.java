/*
 * Each constant's name() is the exact text Logger.logEvent writes under the "AnalyticsEvent" tag.
 * Renaming a constant therefore changes what shows up in the log, even when no caller changes. The
 * constants carry no data of their own.
 */
package com.zalvodex.frame.log;

/**
 * The analytics events passed to Logger.logEvent.
 */
public enum AnalyticsEvent {
	CancleCommit, ClickShitHall, EditUserInfo, EnsureCommit, GameBar, GuideShit, HealthBar,
	HealthyBarFeedReply, JokeBar, Logout, MainAvatar, MyFeedInfo, PublishHealthFeed,
	PublishShitFeed, ServiceKill, ServiceStart, ShareClick, ShareForumShitHall, ShareGameShitHall,
	ShareHealthShitHall, ShareJokeShitHall, ShareToFriends, ShareToQZone, ShareToSina,
	ShareToWeixin, ShitAnalyze, ShitBarFeedReply, ShitHall, ShitHallCancelPraiseFeed,
	ShitHallCancelPraiseForum, ShitHallCancelPraiseGame, ShitHallCancelPraiseHealth,
	ShitHallCancelPraiseJoke, ShitHallCancelPraiseMain, ShitHallForum, ShitHallForumDetail,
	ShitHallGame, ShitHallGameDetail, ShitHallHealth, ShitHallHealthDetail, ShitHallJoke,
	ShitHallJokeDetail, ShitHallPraiseFeed, ShitHallPraiseForum, ShitHallPraiseGame,
	ShitHallPraiseHealth, ShitHallPraiseJoke, ShitHallPraiseMain, ShitHallPublish, ShitTooMuch,
	ShittBar, ShortShitTime, SpitView, StartShit, StopShitByFloatBtn, StopShitByMainBtn,
	WelcomWomen, WelcomeMan, analyze, shitClick
}
