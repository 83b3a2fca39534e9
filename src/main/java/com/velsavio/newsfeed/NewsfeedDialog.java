/*
 * Builds a vertical black panel that shows each message's title and text, then a Close button that
 * asks the host to dismiss the board. Attaching the panel to a window marks the listed messages
 * read, between the will-appear and did-appear callbacks. Detaching it brings the two disappear
 * callbacks.
 */
package com.velsavio.newsfeed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.List;

//the board: each message's title and text, and a button that closes it
public class NewsfeedDialog extends LinearLayout {
	private Newsfeed mNewsfeed;
	private List<JSONObject> mMessages;

	public NewsfeedDialog(Activity activity, Newsfeed newsfeed, boolean urgent) {
		super(activity);
		mNewsfeed = newsfeed;
		// The list is taken once, so messages fetched later are neither shown nor marked read by
		// this panel.
		mMessages = newsfeed.getMessages(urgent);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.BLACK);
		for (JSONObject m : mMessages) {
			TextView title = new TextView(activity);
			title.setText(m.optString("title"));
			addView(title);
			TextView text = new TextView(activity);
			text.setText(m.optString("text"));
			addView(text);
		}
		// Children are two per message plus this button: 3 messages give 7 children, and 1 urgent
		// message gives 3.
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				mNewsfeed.mInterface.NF_dismissBoard();
			}
		});
		addView(close);
	}

	@Override
	protected void onAttachedToWindow() {
		mNewsfeed.mInterface.NFcallBoardWillAppear();
		super.onAttachedToWindow();
		// Marking happens on attach, not in the constructor, so a panel that is built but never
		// shown leaves the counts unchanged.
		mNewsfeed.markRead(mMessages);
		mNewsfeed.mInterface.NFcallBoardDidAppear();
	}

	@Override
	protected void onDetachedFromWindow() {
		mNewsfeed.mInterface.NFcallBoardWillDisappear();
		super.onDetachedFromWindow();
		mNewsfeed.mInterface.NFcallBoardDidDisappear();
	}
}
