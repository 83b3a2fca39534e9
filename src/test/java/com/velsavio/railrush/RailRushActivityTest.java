/*
 * Robolectric tests that build RailRushActivity and check its behaviour mostly through captured
 * log lines, which logged searches by substring. setUp points Newsfeed.serverUrl at the local
 * stubs/newsfeed directory, so the feed is read from disk. The feed arrives on a background
 * thread, so waitFor alternates sleeping with running the main looper until the wanted line is
 * logged. Dialog tests idle the looper after a click so the work the click posts has run before
 * they assert.
 */
package com.velsavio.railrush;

import static android.content.DialogInterface.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tapjoy.TapjoyConnect;
import com.velsavio.newsfeed.Newsfeed;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RailRushActivityTest {
	private ActivityController<RailRushActivity> controller;
	private RailRushActivity activity;

	/**
	 * serverUrl is static, so it is reset before every test; the unreachable-server test
	 * overwrites it. toURI on an existing directory ends in a slash, which Newsfeed needs before
	 * the app id.
	 */
	@Before
	public void setUp() {
		Newsfeed.serverUrl = new File("stubs/newsfeed").toURI().toString();
		controller = Robolectric.buildActivity(RailRushActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Matching is by substring, so "MCUtilsNewMessages" matches any count, and "tapjoyPointsSpent"
	 * also matches "tapjoyPointsSpent|5".
	 */
	static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	// lets MCUtils' 2 s delay pass, then waits for the newsfeed's fetch to reach the game
	static void waitFor(String message) throws InterruptedException {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Up to 100 rounds of 50 ms gives about 5 s. Each idle runs the runOnUiThread callback
		// once the fetch thread has posted it.
		for (int i = 0; i < 100 && !logged(message); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(message, logged(message));
	}

	static WebView tweetPage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The WebView is the first child of the dialog's content frame, because TWDialog sets it
		// as the whole content view.
		return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startBuildsTheScreenAndStartsEverySession() {
		View engine = activity.findViewById(123);
		assertSame(activity.mMain, engine.getParent());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, engine.getLayoutParams().height);
		assertNotNull(activity.mNewsLayout.getParent());
		assertTrue(logged("onStartSession YOUR_FLURRY_API_KEY"));
		assertTrue(logged("startNewSession YOUR_ANALYTICS_ACCOUNT_ID"));
		assertTrue(logged("initialize Rail Rush"));
		assertNotNull(TapjoyConnect.getTapjoyConnectInstance());
		// The rest of the lifecycle is run so that the end-of-session log line can be checked.
		controller.pause().stop().destroy();
		assertTrue(logged("onEndSession"));
	}

	@Test
	public void lifecycleAndInputReachTheEngine() {
		// Clearing the log keeps only the engine calls this test makes. The expected list begins
		// with the pause from controller.pause.
		ShadowLog.reset();
		controller.pause();
		activity.resumeUnityPlayer();
		activity.pauseUnityPlayer();
		// KEYCODE_BACK is 4 and ORIENTATION_LANDSCAPE is 2, hence "onKeyDown 4" and
		// "configurationChanged 2" below.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		activity.onWindowFocusChanged(false);
		Configuration config = new Configuration();
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		activity.onConfigurationChanged(config);
		List<String> engine = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			engine.add(item.msg);
		}
		assertEquals(List.of("pause", "resume", "pause", "onKeyDown 4", "onKeyUp 4", "windowFocusChanged false", "configurationChanged 2"), engine);
	}

	@Test
	public void tapjoyPointsAreSpentOnResumeOutOfGame() {
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		// The offer wall now holds 5 points. A resume while in game must not spend them, and the
		// next resume after setInGameFlag(0) spends all 5.
		tapjoy.awardTapPoints(5);
		controller.pause().resume();
		assertFalse(logged("tapjoyPointsSpent"));
		MCUtilsBindings.setInGameFlag(0);
		controller.pause().resume();
		assertTrue(logged("tapjoyPointsSpent|5"));
		ShadowLog.reset();
		controller.pause().resume();
		// The wall now holds 0, so a total of 9 reported straight to the activity must not produce
		// a spend message.
		activity.getUpdatePoints("points", 9);
		assertFalse(logged("tapjoyPointsSpent"));
	}

	@Test
	public void offerWallOpens() {
		RailRushActivity.tapjoyShowOffers();
		assertTrue(logged("showOffers"));
	}

	@Test
	public void leaderboardOpensAndTakesScores() {
		OFBindings.showLeaderboard();
		assertTrue(logged("Dashboard.open"));
		OFBindings.sendScore("board1", 42);
		assertTrue(logged("submit 42 to board1"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void adShowsAndHides() {
		assertEquals(View.GONE, activity.mOfflineAd.getVisibility());
		RailRushActivity.unityShowAdView();
		assertEquals(View.VISIBLE, activity.mOfflineAd.getVisibility());
		RailRushActivity.unityHideAdView();
		assertEquals(View.GONE, activity.mOfflineAd.getVisibility());
		assertEquals(100, RailRushActivity.unityGetAdsHeight());
	}

	@Test
	public void offlineAdClickOpensASilentDialog() {
		RailRushActivity.unityShowAdView();
		activity.mOfflineAd.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please enable internet", shadowOf(dialog).getMessage());
		// The hidden negative button shows the dialog was given one button only.
		assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The press closes the dialog, yet nothing reaches the game.
		assertFalse(logged("AlertDialogButtonPressed"));
	}

	@Test
	public void gameDialogReportsThePressedButton() {
		AlertDialogBindings.sendMessage = true;
		// cancelable 1 makes the dialog cancelable. Pressing "No", the negative button, must
		// report tag 7 with button 2.
		AlertDialogBindings.open("Quit", "Leave the game?", "Yes", "No", 7, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).isCancelable());
		dialog.getButton(BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(logged("AlertDialogButtonPressed|7|2"));
	}

	@Test
	public void analyticsTrackEventsAndPages() {
		RailRushActivity.unityTrackEvent("Game", "Start", "Level1", 3);
		RailRushActivity.unityTrackPage("/menu");
		assertTrue(logged("trackEvent Game,Start,Level1,3"));
		assertTrue(logged("trackPageView /menu"));
	}

	@Test
	public void newsfeedCountsShowsAndKeepsMessagesRead() throws Exception {
		waitFor("MCUtilsAvailabilityChanged|1");
		// The feed on disk has 3 messages, all unread at the start.
		assertTrue(logged("MCUtilsNewMessages|3"));
		assertEquals(3, MCUtilsBindings.getTotalMessages());
		MCUtilsBindings.showBoard();
		// 3 messages give 3 title and text pairs plus Close, 7 children. Showing them marks all 3
		// read.
		assertEquals(7, ((ViewGroup) activity.mNewsLayout.getChildAt(0)).getChildCount());
		assertEquals(0, MCUtilsBindings.getUnreadMessages());
		assertTrue(logged("MCUtilsNewMessages|0"));
		MCUtilsBindings.dismissBoard();
		assertEquals(0, activity.mNewsLayout.getChildCount());
		// The log is cleared so old lines cannot satisfy the next waitFor. The read set stays in
		// preferences, so a second activity finds 3 messages and none unread.
		ShadowLog.reset();
		Robolectric.buildActivity(RailRushActivity.class).setup();
		waitFor("MCUtilsAvailabilityChanged|1");
		assertFalse(logged("MCUtilsNewMessages|3"));
		assertEquals(3, MCUtilsBindings.getTotalMessages());
		assertEquals(0, MCUtilsBindings.getUnreadMessages());
	}

	@Test
	public void urgentBoardShowsOnlyOutOfGameAndWhileUnread() throws Exception {
		waitFor("MCUtilsAvailabilityChanged|1");
		// After 5 s in game the timer has fired but the board stays hidden. After
		// setInGameFlag(0), the next tick shows the urgent board: 1 message and Close, 3 children.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, activity.mNewsLayout.getChildCount());
		MCUtilsBindings.setInGameFlag(0);
		assertFalse(MCUtilsBindings.getInGameFlag());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(3, ((ViewGroup) activity.mNewsLayout.getChildAt(0)).getChildCount());
		MCUtilsBindings.dismissBoard();
		// Dismissing marked the urgent message read, so asking again shows nothing.
		MCUtilsBindings.showUrgentBoard();
		assertEquals(0, activity.mNewsLayout.getChildCount());
	}

	@Test
	public void unreachableNewsServerIsUnavailable() throws Exception {
		// Opening this path fails, so the fetch yields null and availability 0 is logged, with no
		// messages counted.
		Newsfeed.serverUrl = "file:/nonexistent/";
		Robolectric.buildActivity(RailRushActivity.class).setup();
		waitFor("MCUtilsAvailabilityChanged|0");
		assertEquals(0, MCUtilsBindings.getTotalMessages());
	}

	@Test
	public void tweetPageLoads() {
		TWBindings.sendTweet("Hi");
		// tweetPage takes the latest dialog, so each check sees the page opened by the call just
		// before it.
		assertEquals("https://twitter.com/intent/tweet?text=Hi", shadowOf(tweetPage()).getLastLoadedUrl());
		TWBindings.sendTweetWithUrl("Hi", "http://x.y");
		assertEquals("https://twitter.com/intent/tweet?text=Hi&url=http://x.y", shadowOf(tweetPage()).getLastLoadedUrl());
	}
}
