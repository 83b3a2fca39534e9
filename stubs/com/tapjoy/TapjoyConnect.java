// Stand-in for the Tapjoy offer wall, an ad service not rebuilt here: keeps the player's points,
// 0 at the start; only a test's own awardTapPoints call gives any.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	private int mPoints = 0;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void awardTapPoints(int amount) {
		mPoints += amount;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", mPoints);
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > mPoints) {
			notifier.getSpendPointsResponseFailed("not enough points");
		} else {
			mPoints -= amount;
			notifier.getSpendPointsResponse("points", mPoints);
		}
	}

	public void showOffers() {
		Log.i("Tapjoy", "showOffers");
	}
}
