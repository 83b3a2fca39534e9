/*
 * Shows a tweet-compose dialog. onStartSession stores the activity; each send method stores its
 * text and optional URL in static fields, then builds a tweet-intent URL on the UI thread and
 * opens it in a TWDialog.
 */
package com.velsavio.railrush;

import android.app.Activity;

public class TWBindings {
    private static Activity mActivity;
    private static String   mText;
    private static String   mUrl;
    
	public static void onStartSession(Activity activity) {
		mActivity = activity;
	}
	
	public static void sendTweet(String text) {
		mText = text;
		mUrl = null;
		// The runnable reads mText when it runs, so it uses whatever value the latest call stored.
		mActivity.runOnUiThread(new Runnable() {
            public void run() {
            	String url = "https://twitter.com/intent/tweet?text=" + mText;
            	
		        TWDialog dlg = new TWDialog(mActivity, url);
		        dlg.show();		        
            }
        });
	}
	
	public static void sendTweetWithUrl(String text, String url) {
		mText = text;
		mUrl = url;
		mActivity.runOnUiThread(new Runnable() {
            public void run() {
            	// The link is appended as a separate url query parameter after the text.
            	String fullUrl = "https://twitter.com/intent/tweet?text=" + mText + "&url=" + mUrl;
            	
		        TWDialog dlg = new TWDialog(mActivity, fullUrl);
		        dlg.show();		        
            }
        });
	}
}
