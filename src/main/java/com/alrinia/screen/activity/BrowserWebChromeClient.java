/*
 * Reflects page loading in the WebBrowser screen. It hides the browser's progress bar once loading
 * reports 100, and it copies each received page title into the browser's title view.
 */
package com.alrinia.screen.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserWebChromeClient extends WebChromeClient {
	BrowserWebChromeClient(WebBrowser browser) {
		this.browser = browser;
	}

	final WebBrowser browser;

	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			browser.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		browser.titleView.setText(title);
	}
}
