/*
 * Dialog whose only content is a WebView with JavaScript enabled. Setting a plain WebViewClient
 * keeps link navigation inside this view instead of passing it to another app.
 */
package com.velsavio.railrush;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//shows the tweet page inside the game
public class TWDialog extends Dialog {
	public TWDialog(Activity activity, String url) {
		super(activity);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		setContentView(webView);
	}
}
