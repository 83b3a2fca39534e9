/*
 * Downloads one app's feed, a JSON array of message objects, on a background thread and hands the
 * parsed list, or null on any failure, back to the activity's UI thread through updated. Read
 * state is a set of message id strings saved under "read" in the private "newsfeed" preferences.
 * countMessages derives the total, unread and urgent-unread counts from that set and the current
 * list, and markRead adds ids and recounts. Every result reaches the host through queueEvent
 * callbacks on the interface. While any urgent unread message exists, a handler runnable asks the
 * host every 5 seconds whether to show the urgent board.
 */
package com.velsavio.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

//fetches an app's messages from the newsfeed server and counts the unread and urgent ones
public class Newsfeed {
	// the app's feed is <serverUrl><appId>.json, or <serverUrl>sandbox/<appId>.json in sandbox mode
	public static String serverUrl = "YOUR_NEWSFEED_SERVER_URL";

	/**
	 * Written only by countMessages, so they stay at 0 until the first successful fetch.
	 */
	public int messagesNum;
	public int messagesNumUnread;
	public int messagesNumUrgent;
	public boolean mIsVisible;

	final NewsfeedInterface mInterface;
	private Activity mActivity;
	private String mAppId;
	private boolean mSandBox;
	/**
	 * Starts empty, so the counts and getMessages give nothing before a fetch. A fetch replaces it
	 * whole and never edits it in place.
	 */
	private List<JSONObject> mMessages = new ArrayList<JSONObject>();
	private SharedPreferences mPrefs;
	/**
	 * A Handler built without a looper binds to the looper of the thread that constructs Newsfeed,
	 * so the urgent timer runs there.
	 */
	private Handler mHandler = new Handler();

	private Runnable mUrgentTimer = new Runnable() {
		public void run() {
			// It reposts itself before checking, so it repeats every 5 s until removeUrgentTimer.
			// Showing the board does not stop the repeats.
			mHandler.postDelayed(this, 5000);
			if (mInterface.NFcallShouldShowUrgentMessage() != 0) {
				mInterface.NF_showUrgentBoard();
			}
		}
	};

	public Newsfeed(Activity activity, String appId, NewsfeedInterface nfInterface) {
		mActivity = activity;
		mAppId = appId;
		mInterface = nfInterface;
		mPrefs = activity.getSharedPreferences("newsfeed", Context.MODE_PRIVATE);
	}

	public void setSandBoxMode(boolean sandBox) {
		mSandBox = sandBox;
	}

	public void update() {
		// Nothing is inserted between serverUrl and the rest, so serverUrl must end in a slash.
		final String url = serverUrl + (mSandBox ? "sandbox/" : "") + mAppId + ".json";
		new Thread() {
			public void run() {
				List<JSONObject> messages = new ArrayList<JSONObject>();
				// The open blocks, so it runs off the UI thread. try-with-resources closes the
				// scanner and its stream on every path.
				try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
					// The "\A" delimiter makes the whole stream one token. An empty stream makes
					// next() throw, which counts as a failed fetch.
					JSONArray feed = new JSONArray(in.useDelimiter("\\A").next());
					for (int i = 0; i < feed.length(); i++) {
						messages.add(feed.getJSONObject(i));
					}
				} catch (Exception e) {
					// Any failure, whether a bad URL, an I/O error, invalid JSON or an element
					// that is not an object, becomes null.
					messages = null;
				}
				// The inner Runnable can capture only an effectively final variable, hence this
				// copy.
				final List<JSONObject> fetched = messages;
				// Passing the result back to the UI thread keeps mMessages and the counts written
				// from one thread only.
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						updated(fetched);
					}
				});
			}
		}.start();
	}

	private void updated(List<JSONObject> messages) {
		// On failure the earlier messages and counts are kept, and only availability 0 is
		// reported.
		if (messages == null) {
			mInterface.queueEvent(new Runnable() {
				public void run() {
					mInterface.NFcallAvailabilityChanged(0);
				}
			});
			return;
		}
		mMessages = messages;
		countMessages();
		mInterface.queueEvent(new Runnable() {
			public void run() {
				mInterface.NFcallAvailabilityChanged(1);
				mInterface.NFcallNrOfMessagesChanged(messagesNum);
				mInterface.NFcallNrOfUnreadMessagesChanged(messagesNumUnread);
			}
		});
		// The old post is removed before a new one may be added, so repeated updates never run two
		// timers at once.
		removeUrgentTimer();
		if (messagesNumUrgent > 0) {
			mHandler.postDelayed(mUrgentTimer, 5000);
		}
	}

	public void removeUrgentTimer() {
		mHandler.removeCallbacks(mUrgentTimer);
	}

	// all messages, or only the urgent unread ones
	List<JSONObject> getMessages(boolean urgent) {
		Set<String> read = mPrefs.getStringSet("read", new HashSet<String>());
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : mMessages) {
			// With urgent false every message is returned, read or not. With urgent true a message
			// needs "urgent" set and an id missing from the read set.
			if (!urgent || (m.optBoolean("urgent") && !read.contains(m.optString("id")))) {
				list.add(m);
			}
		}
		return list;
	}

	private void countMessages() {
		Set<String> read = mPrefs.getStringSet("read", new HashSet<String>());
		messagesNum = mMessages.size();
		messagesNumUnread = 0;
		for (JSONObject m : mMessages) {
			if (!read.contains(m.optString("id"))) {
				messagesNumUnread++;
			}
		}
		// The urgent count comes from getMessages(true), so read urgent messages are not counted.
		messagesNumUrgent = getMessages(true).size();
	}

	void markRead(List<JSONObject> messages) {
		// The stored set is copied before adding, because the set returned by getStringSet is not
		// to be changed in place.
		Set<String> read = new HashSet<String>(mPrefs.getStringSet("read", new HashSet<String>()));
		for (JSONObject m : messages) {
			read.add(m.optString("id"));
		}
		// commit writes synchronously, so the recount below and any later instance see the new
		// ids.
		mPrefs.edit().putStringSet("read", read).commit();
		countMessages();
		mInterface.queueEvent(new Runnable() {
			public void run() {
				mInterface.NFcallNrOfUnreadMessagesChanged(messagesNumUnread);
			}
		});
	}
}
