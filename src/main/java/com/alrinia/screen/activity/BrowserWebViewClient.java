/*
 * Keeps navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true stops the default handling.
 */
package com.alrinia.screen.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
	BrowserWebViewClient(WebBrowser browser) {
		this.browser = browser;
	}

	final WebBrowser browser;

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebBrowser.loadUrl(view, url);
		return true;
	}
}
