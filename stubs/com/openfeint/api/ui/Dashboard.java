// Stand-in for OpenFeint's dashboard: logs that it opened and tells the delegate.
package com.openfeint.api.ui;

import android.util.Log;

import com.openfeint.api.OpenFeint;

public class Dashboard {
	public static void open() {
		Log.i("OpenFeint", "Dashboard.open");
		OpenFeint.delegate.onDashboardAppear();
	}
}
