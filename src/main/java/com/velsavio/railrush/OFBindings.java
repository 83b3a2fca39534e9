/*
 * Starts an OpenFeint session for the game and exposes two calls, opening the dashboard and
 * submitting a score. onStartSession builds the settings from the game name, credentials and an
 * options map, with a delegate whose dashboard callbacks do nothing, and must run before the other
 * two methods.
 */
package com.velsavio.railrush;

import android.app.Activity;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.util.HashMap;
import java.util.Map;

public class OFBindings {	
	public static void onStartSession(Activity context) {
		Map<String, Object> options = new HashMap<String, Object>();
	    options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
	    options.put("RequestedOrientation", 1);

	    OpenFeintSettings settings = new OpenFeintSettings("Rail Rush","YOUR_OPENFEINT_PRODUCT_KEY", "YOUR_OPENFEINT_PRODUCT_SECRET", "YOUR_OPENFEINT_APP_ID", options);
	    OpenFeintDelegate delegate = new OpenFeintDelegate()
	    {
	        @Override
	        public void onDashboardAppear()
	        {
	        }
	        @Override
	        public void onDashboardDisappear()
	        {
	        }
	    };
	    OpenFeint.initialize(context, settings, delegate);
	}
	
	public static void showLeaderboard() {
		// Opens the general dashboard; no particular leaderboard is selected here.
		Dashboard.open();
	}
	
	public static void sendScore(String leaderboard, long score) {
		// The leaderboard argument is used as the leaderboard's identifier, and the score is
		// submitted with null in place of a completion delegate.
		Score s = new Score(score);
		Leaderboard l = new Leaderboard(leaderboard);
		
		s.submitTo(l, null);
	}
}
