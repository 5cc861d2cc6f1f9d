/*
 * Shows the page named by the "link_url" intent extra in a WebView with JavaScript enabled, after
 * hiding the lock. The back control finishes the activity. BrowserWebViewClient keeps navigation
 * in the view, and BrowserWebChromeClient updates the progress bar and title through the
 * package-visible fields.
 */
package com.alrinia.screen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrinia.screen.lszw.R;
import com.alrinia.screen.service.LockService;

public class WebBrowser extends Activity {
	private View.OnClickListener backListener = new BackClickListener(this);
	WebView webView;
	TextView backButton;
	TextView titleView;
	ProgressBar progressBar;

	/**
	 * BrowserWebViewClient calls this to load each navigated URL into the same view.
	 */
	public static void loadUrl(WebView webView, String url) {
		webView.loadUrl(url);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_browser);
		LockService.hideLock();
		Intent intent = getIntent();
		String url = intent.getStringExtra("link_url");
		// These views must be assigned before the clients are attached, because those callbacks
		// write to progressBar and titleView.
		progressBar = (ProgressBar) findViewById(R.id.activity_web_pb);
		titleView = (TextView) findViewById(R.id.activity_web_title);
		backButton = (TextView) findViewById(R.id.web_back);
		backButton.setOnClickListener(backListener);
		webView = (WebView) findViewById(R.id.webshow);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserWebChromeClient(this));
		webView.loadUrl(url);

	}

	@Override
	public void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}
}
