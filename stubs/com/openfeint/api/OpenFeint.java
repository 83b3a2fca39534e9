// Stand-in for the OpenFeint leaderboard service, which is closed: keeps the delegate.
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

public class OpenFeint {
	public static OpenFeintDelegate delegate;

	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate openFeintDelegate) {
		delegate = openFeintDelegate;
		Log.i("OpenFeint", "initialize " + settings.name);
	}
}
