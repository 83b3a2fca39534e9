// Stand-in for an OpenFeint score: logs what is submitted, as the closed service can't take it.
package com.openfeint.api.resource;

import android.util.Log;

public class Score {
	public final long score;

	public Score(long score) {
		this.score = score;
	}

	public void submitTo(Leaderboard leaderboard, Object callback) {
		Log.i("OpenFeint", "submit " + score + " to " + leaderboard.resourceID);
	}
}
