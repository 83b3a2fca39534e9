/*
 * Static facade holding one MCUtils instance: onStartSession creates it, and every other method
 * delegates to it or reads its newsfeed counters, so onStartSession must run first.
 */
package com.velsavio.railrush;

import android.app.Activity;
import android.widget.RelativeLayout;

public class MCUtilsBindings {
	private static MCUtils mMCUtils = null;
	
	public static void onStartSession(Activity activity, RelativeLayout layout) {
		mMCUtils = new MCUtils();
		mMCUtils.onStartSession(activity, layout);
		// Sandbox mode is switched off on every session start.
		mMCUtils.NF_setSandBox(0);
	}
	
	public static int getUnreadMessages() {
		return mMCUtils.getNewsfeed().messagesNumUnread;
	}
	
	public static int getTotalMessages() {
		return mMCUtils.getNewsfeed().messagesNum;
	}
	
	public static void showBoard() {
		mMCUtils.NF_showBoard();
	}
	
	public static void showUrgentBoard() {
		mMCUtils.NF_showUrgentBoard();
	}
	
	public static void dismissBoard() {
		mMCUtils.NF_dismissBoard();
	}
	
	public static void setInGameFlag(int flag) {
		// Only 1 sets the flag; 0 or any other value clears it.
		mMCUtils.isInGame = (1 == flag);
	}
	
	public static boolean getInGameFlag() {
		return mMCUtils.isInGame;
	}

}
