/*
 * Main activity that runs the Unity player and wires several services around it. onCreate builds a
 * FrameLayout holding the Unity view with a hidden offline-ad image above it, lays a full-window
 * RelativeLayout on top for the newsfeed, and starts analytics, social, leaderboard, newsfeed and
 * Tapjoy sessions. Lifecycle, focus, configuration and key events are passed to UnityPlayer. The
 * static unity* methods are called from Unity and reach this instance through
 * UnityPlayer.currentActivity. Tapjoy points flow from onResume through getUpdatePoints to
 * getSpendPointsResponse, which tells Unity how many were spent.
 */
package com.velsavio.railrush;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.unity3d.player.UnityPlayer;

public class RailRushActivity extends Activity implements OnClickListener, TapjoyNotifier, TapjoySpendPointsNotifier
{
	protected UnityPlayer 		mUnityPlayer;
	   
	protected FrameLayout mMain;
	protected RelativeLayout mNewsLayout;
	protected ImageView mOfflineAd;
	protected GoogleAnalyticsTracker mTracker;
	
	/**
	 * Banner size in pixels, computed in onCreate from 320 by 50 density-independent units.
	 */
	protected int mAdsWidth;
	protected int mAdsHeight;
	/**
	 * Amount requested in the last spend, kept so getSpendPointsResponse can report it to Unity.
	 */
	protected int mPointsToSpend;

	@Override 
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		
		// The Tapjoy balance is only checked while not in game; the result comes back through
		// getUpdatePoints.
		if (!MCUtilsBindings.getInGameFlag())
		{
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		}
	}
	
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal)
	{
		Log.i(getPackageName(), "Tapjoy points: " + pointTotal);
		// Only a positive balance is spent, and all of it at once: a balance of 30 spends 30, and
		// Unity later receives "tapjoyPointsSpent|30".
		if (pointTotal > 0)
		{
			mPointsToSpend = pointTotal;
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, this);
		}
	}
	
	@Override
	public void getUpdatePointsFailed(String response)
	{
	}
	
	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) 
	{
		// Reports mPointsToSpend rather than this callback's pointTotal.
		UnityPlayer.UnitySendMessage("__objcdispatcher", "dispatch", "tapjoyPointsSpent|"+mPointsToSpend);
	}
	
	@Override
	public void getSpendPointsResponseFailed(String error) 
	{
	}

	@Override 
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}
	
	public void pauseUnityPlayer()
	{
		mUnityPlayer.pause();
	}
	
	public void resumeUnityPlayer()
	{
		mUnityPlayer.resume();
	}
	
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Key events go only to Unity; the Activity's own key handling is not called.
		return mUnityPlayer.onKeyDown(keyCode, event); 
	}
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.onKeyUp(keyCode, event); 
	}

	public void showAdView() {
		if (mOfflineAd != null) {
			mOfflineAd.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideAdView() {
		if (mOfflineAd != null) {
			mOfflineAd.setVisibility(View.GONE);
		}
	}
	
	public static void unityShowAdView() {
		// Unity may call this from its own thread, so the view change is posted to the UI thread;
		// currentActivity must be a RailRushActivity for the cast to succeed.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			 public void run(){
				  RailRushActivity self = (RailRushActivity)UnityPlayer.currentActivity;
				  self.showAdView();
			 }
		});
	}
		
	public static void unityHideAdView() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			 public void run(){
				  RailRushActivity self = (RailRushActivity)UnityPlayer.currentActivity;
				  self.hideAdView();
			 }
		});
	}
	
	/**
	 * Read directly on the caller's thread; the value does not change after onCreate.
	 */
	public static int unityGetAdsHeight() {
		RailRushActivity self = (RailRushActivity)UnityPlayer.currentActivity;
		return self.mAdsHeight;
	}

	public static void unityTrackEvent(String category, String action, String label, int value) {
		RailRushActivity self = (RailRushActivity)UnityPlayer.currentActivity;
		// Relies on mTracker having been set in onCreate.
		self.mTracker.trackEvent(category, action, label, value);
	}
	
	public static void unityTrackPage(String pageUrl) {
		RailRushActivity self = (RailRushActivity)UnityPlayer.currentActivity;
		self.mTracker.trackPageView(pageUrl);
	}
	
	public static void tapjoyShowOffers() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
	
	@Override
	public void onClick(View view) {
		if (view == mOfflineAd) {
			// display a dialog to give the user the option to enable the connection
            AlertDialogBindings.sendMessage = false;
            AlertDialogBindings.open("", "Please enable internet", "Back", null, 0, 1);
		}
	}
	
	@Override protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		
		mUnityPlayer = new UnityPlayer (this);
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
		{
			getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, 
								WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Unity's settings supply the GLES mode, defaulting to 1, which init receives along with
		// trueColor8888 set to false.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		
		// Converts 320 by 50 dp to pixels: at density 1.5 this gives 480 by 75, at density 2.0 it
		// gives 640 by 100.
		mAdsWidth = (int)Math.round(320.0 * getResources().getDisplayMetrics().density);
		mAdsHeight = (int)Math.round(50.0 * getResources().getDisplayMetrics().density);

	    mUnityPlayer.init(glesMode, trueColor8888);
      
        mMain = new FrameLayout(this);
        setContentView(mMain);
        
        FrameLayout.LayoutParams adViewLp = new FrameLayout.LayoutParams(mAdsWidth, mAdsHeight);
        adViewLp.gravity = Gravity.CENTER_HORIZONTAL;
        
        FrameLayout.LayoutParams unityLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        unityLp.gravity = Gravity.TOP;
        // Index 0 puts the Unity view at the bottom of the FrameLayout, so the ad image added
        // later draws above it.
        mMain.addView(mUnityPlayer.getView(), 0, unityLp);
        
        mUnityPlayer.getView().setId(123);
        
        mOfflineAd = new ImageView(this);
        mOfflineAd.setImageResource(R.drawable.offline_ad);
        mOfflineAd.setOnClickListener(this);
        mMain.addView(mOfflineAd, adViewLp);
        
        // The ad image starts hidden and only appears once Unity calls unityShowAdView.
        hideAdView();
        
        Log.i(getPackageName(), "Flurry agent version: " + FlurryAgent.getAgentVersion());
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

        FBBindings.onStartSession(this, "YOUR_FACEBOOK_APP_ID");
        TWBindings.onStartSession(this);
        
        mTracker = GoogleAnalyticsTracker.getInstance();
        mTracker.startNewSession("YOUR_ANALYTICS_ACCOUNT_ID", this);
        
        mNewsLayout = new RelativeLayout(this);
        // addContentView layers the newsfeed layout over mMain across the whole window, so
        // newsfeed dialogs added to it cover the game.
        getWindow().addContentView(mNewsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));        
        // Must run here: onResume reads the in-game flag from the MCUtils instance this creates.
        MCUtilsBindings.onStartSession(this, mNewsLayout);
        
        OFBindings.onStartSession(this);
        
        TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Nulling mOfflineAd makes any later showAdView or hideAdView call do nothing.
		if (mOfflineAd != null) {
			mMain.removeView(mOfflineAd);
			mOfflineAd = null;
		}
		// kill flurry session
		FlurryAgent.onEndSession(this);
	}
}
