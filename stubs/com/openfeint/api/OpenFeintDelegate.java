// Stand-in for OpenFeint's delegate, told when the dashboard shows.
package com.openfeint.api;

public interface OpenFeintDelegate {
	public void onDashboardAppear();
	public void onDashboardDisappear();
}
