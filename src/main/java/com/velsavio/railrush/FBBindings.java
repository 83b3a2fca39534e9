/*
 * Keeps the activity and app id from the latest onStartSession call in static fields.
 */
package com.velsavio.railrush;

import android.app.Activity;

public class FBBindings {
	private static Activity mActivity;
	private static String   mAppId;

	public static void onStartSession(Activity activity, String appId) {
		mActivity = activity;
		mAppId = appId;
	}
}
