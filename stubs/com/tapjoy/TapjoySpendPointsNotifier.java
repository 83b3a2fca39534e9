// Stand-in for the offer wall's answer to spending points.
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
	public void getSpendPointsResponse(String currencyName, int pointTotal);
	public void getSpendPointsResponseFailed(String error);
}
