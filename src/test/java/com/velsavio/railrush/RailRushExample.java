/*
 * Runs one scripted session from start to end and prints what it sees. Log lines go to standard
 * output, and the newsfeed is read from the local stubs/newsfeed directory. The session then shows
 * the ad, tracks an event and a page, opens and dismisses the board, opens the tweet page, submits
 * a score, opens the leaderboard and the offer wall, and ends the activity lifecycle.
 */
package com.velsavio.railrush;

import static com.velsavio.railrush.RailRushActivityTest.tweetPage;
import static com.velsavio.railrush.RailRushActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import com.velsavio.newsfeed.Newsfeed;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The start: no Unity engine runs here, so this launches RailRushActivity on Robolectric and calls the
// bindings as the game's scripts would. Run it with: mvn -B test -Dtest=RailRushExample
@RunWith(RobolectricTestRunner.class)
public class RailRushExample {
	@Test
	public void play() throws Exception {
		// Streaming the log makes every line that the engine and services write visible alongside
		// the printed results.
		ShadowLog.stream = System.out;
		Newsfeed.serverUrl = new File("stubs/newsfeed").toURI().toString();
		ActivityController<RailRushActivity> controller = Robolectric.buildActivity(RailRushActivity.class).setup();
		// Any count matches this substring, so the session waits only until the first fetch has
		// reached the game.
		waitFor("MCUtilsNewMessages");

		RailRushActivity.unityShowAdView();
		System.out.println("Offline ad shown: " + controller.get().mOfflineAd.isShown() + ", height " + RailRushActivity.unityGetAdsHeight());
		RailRushActivity.unityTrackEvent("Game", "Start", "Level1", 1);
		RailRushActivity.unityTrackPage("/game");
		System.out.println("Messages: " + MCUtilsBindings.getTotalMessages() + ", unread: " + MCUtilsBindings.getUnreadMessages());
		MCUtilsBindings.showBoard();
		MCUtilsBindings.dismissBoard();
		TWBindings.sendTweet("RailRush");
		System.out.println("Tweet page: " + shadowOf(tweetPage()).getLastLoadedUrl());
		OFBindings.sendScore("YOUR_LEADERBOARD_ID", 1200);
		OFBindings.showLeaderboard();
		RailRushActivity.tapjoyShowOffers();
		// Running the lifecycle to the end lets the session-ending log lines appear.
		controller.pause().stop().destroy();
	}
}
