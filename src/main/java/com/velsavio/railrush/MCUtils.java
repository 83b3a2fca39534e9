/*
 * Connects a newsfeed library to the Unity game. onStartSession stores the activity and layout,
 * creates the Newsfeed with this object as its callback interface, and posts its first update()
 * two seconds later. It must run before the other methods, which use those fields. The newsfeed's
 * change callbacks forward counts and availability to Unity as pipe-separated strings, while the
 * show and dismiss callbacks attach or detach a NewsfeedDialog in the shared layout on the UI
 * thread. isInGame decides whether urgent messages may be shown.
 */
package com.velsavio.railrush;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.velsavio.newsfeed.Newsfeed;
import com.velsavio.newsfeed.NewsfeedDialog;
import com.velsavio.newsfeed.NewsfeedInterface;
import com.unity3d.player.UnityPlayer;

//wrapper class to access the newsfeed
public class MCUtils implements NewsfeedInterface {

	private Activity mActivity 				  = null;
	/**
	 * The dialog currently attached to mLayout, or null after dismissal; the show methods replace
	 * it and NF_dismissBoard clears it.
	 */
	private NewsfeedDialog 	 mCurrentNewsfeedDialog = null;
	private Newsfeed 		 mCurrentNewsfeed 		= null;
	private RelativeLayout 	 mLayout = null;
	
	/**
	 * Starts true, so urgent boards are held back until MCUtilsBindings.setInGameFlag clears it;
	 * read by NFcallShouldShowUrgentMessage.
	 */
	public boolean isInGame = true;
	
	public void onStartSession(Activity activity, RelativeLayout layout) {
		mActivity 			   	 =	activity;
		mCurrentNewsfeed 		 = 	new Newsfeed(mActivity, "YOUR_NEWSFEED_APP_ID", this);	
		mLayout 			     = 	layout;
		
		// Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread; update() runs on that thread 2000 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				mCurrentNewsfeed.update();
			}
		}, 2000); // 2 sec delay

	}
	
	public Newsfeed getNewsfeed()
	{
		 return mCurrentNewsfeed;
	}
	
	@Override
	public void queueEvent(Runnable r) {
		// Runs the event at once on the calling thread instead of deferring it.
		r.run();
	}

	@Override
	public void NFcallBoardWillAppear() {
	}

	@Override
	public void NFcallBoardDidAppear() {
	}

	@Override
	public void NFcallBoardWillDisappear() {
	}

	@Override
	public void NFcallBoardDidDisappear() {
	}

	@Override
	public int NF_isLandscape() {
		return 0;
	}

	@Override
	public void NFcallAvailabilityChanged(int isAvailable) {
		// Any nonzero value counts as available, e.g. 5 sends "MCUtilsAvailabilityChanged|1".
		if (isAvailable == 0) {
			UnityPlayer.UnitySendMessage("__objcdispatcher", "dispatch", "MCUtilsAvailabilityChanged|0");
		} else {
			UnityPlayer.UnitySendMessage("__objcdispatcher", "dispatch", "MCUtilsAvailabilityChanged|1");
		}
	}

	@Override
	public void NFcallNrOfUnreadMessagesChanged(int nrOfNewMessages) {
		// UnitySendMessage delivers the string to the method "dispatch" on the Unity object
		// "__objcdispatcher"; the count follows the pipe, e.g. "MCUtilsNewMessages|3".
		UnityPlayer.UnitySendMessage("__objcdispatcher", "dispatch", "MCUtilsNewMessages|" + nrOfNewMessages);
	}
	
	@Override
	public void NFcallNrOfMessagesChanged(int nrOfMessages) {
		// Sends the newsfeed's own unread count rather than nrOfMessages, under the same key as
		// the unread callback.
		UnityPlayer.UnitySendMessage("__objcdispatcher", "dispatch", "MCUtilsNewMessages|" + mCurrentNewsfeed.messagesNumUnread);
	}

	@Override
	public int NFcallShouldShowUrgentMessage() {
		// Returns 0 while in game and 1 otherwise.
		return isInGame ? 0 : 1;
	}

	@Override
	public void NF_showBoard() {
		mActivity.runOnUiThread(new Runnable(){
		 public void run(){
			 Log.i("cocojava", "Show NewsfeedDialog Non-urgent");
			 mCurrentNewsfeed.mIsVisible = true;
			 if(mLayout != null)
			 {
				 mLayout.removeView(mCurrentNewsfeedDialog);
			 }
			 // The previous dialog is removed first so only one is attached to mLayout at a time;
			 // false marks this as the non-urgent board.
			 mCurrentNewsfeedDialog = new NewsfeedDialog(mActivity, mCurrentNewsfeed, false);
			 mLayout.addView(mCurrentNewsfeedDialog);
		 }
		});
	}

	@Override
	public void NF_showUrgentBoard() {	
		mActivity.runOnUiThread(new Runnable(){
			public void run(){
				// With no urgent messages the urgent timer is cancelled and nothing is shown.
				if (mCurrentNewsfeed.messagesNumUrgent < 1) {
					 mCurrentNewsfeed.removeUrgentTimer();
				}
				else{
					 Log.i("cocojava", "Show NewsfeedDialog Urgent");
					 mCurrentNewsfeed.mIsVisible = true;
					 mCurrentNewsfeed.removeUrgentTimer();
					 if(mLayout != null)
					 {
						 mLayout.removeView(mCurrentNewsfeedDialog);
					 }
					 mCurrentNewsfeedDialog = new NewsfeedDialog(mActivity, mCurrentNewsfeed, true);
					 mLayout.addView(mCurrentNewsfeedDialog);
				}
		 }
		});
	}

	@Override
	public void NF_dismissBoard() {
		// The null check runs on the calling thread; the UI-thread runnable then detaches the
		// dialog and clears the reference.
		if ( mCurrentNewsfeedDialog != null){
			mActivity.runOnUiThread(new Runnable(){
			 public void run(){
				 mCurrentNewsfeed.mIsVisible = false;
				 mLayout.removeView(mCurrentNewsfeedDialog);
		  		 mCurrentNewsfeedDialog = null;
			 }
			});
	  	}
	}

	@Override
	public void NF_setSandBox(final int sandBox) {	  
	   if( mCurrentNewsfeed != null){
		   mActivity.runOnUiThread(new Runnable(){
			 public void run(){
				 // Any nonzero value turns sandbox mode on.
				 if (sandBox != 0)
				 {
					 mCurrentNewsfeed.setSandBoxMode(true);
				 }
				 else
				 {
					 mCurrentNewsfeed.setSandBoxMode(false);
				 }
			 }
		   });
	   }
	}

	@Override
	public void NF_setShowBadge(int showBadge) {
		Log.i("MyNewsfeed", "NF_setShowBadge: deprecated method");
	}
}
