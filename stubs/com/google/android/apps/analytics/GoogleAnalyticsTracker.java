// Stand-in for the old analytics tracker, which no registry serves: logs each session, event and page.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	public static GoogleAnalyticsTracker getInstance() {
		return new GoogleAnalyticsTracker();
	}

	public void startNewSession(String accountId, Context context) {
		Log.i("Analytics", "startNewSession " + accountId);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i("Analytics", "trackEvent " + category + "," + action + "," + label + "," + value);
	}

	public void trackPageView(String pageUrl) {
		Log.i("Analytics", "trackPageView " + pageUrl);
	}
}
