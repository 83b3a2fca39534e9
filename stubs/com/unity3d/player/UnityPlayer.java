// Stand-in for the Unity engine's player, which is not rebuilt here: a plain View for the game's
// surface, and a log line for each call and message that reaches the engine.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class UnityPlayer {
	public static Activity currentActivity;
	private final View mView;

	public UnityPlayer(Activity activity) {
		currentActivity = activity;
		mView = new View(activity);
	}

	public Bundle getSettings() {
		return new Bundle();
	}

	public void init(int glesMode, boolean trueColor8888) {
		Log.i("Unity", "init " + glesMode);
	}

	public View getView() {
		return mView;
	}

	public void resume() {
		Log.i("Unity", "resume");
	}

	public void pause() {
		Log.i("Unity", "pause");
	}

	public void configurationChanged(Configuration config) {
		Log.i("Unity", "configurationChanged " + config.orientation);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i("Unity", "windowFocusChanged " + hasFocus);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("Unity", "onKeyDown " + keyCode);
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.i("Unity", "onKeyUp " + keyCode);
		return true;
	}

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + "." + method + " " + message);
	}
}
