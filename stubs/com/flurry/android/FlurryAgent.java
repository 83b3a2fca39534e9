// Stand-in for the Flurry analytics agent, a closed service: logs each session.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static int getAgentVersion() {
		return 0;
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i("Flurry", "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("Flurry", "onEndSession");
	}
}
