/*
 * Closes the WebBrowser activity by calling finish on it when its back control is tapped.
 */
package com.alrinia.screen.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	BackClickListener(WebBrowser browser) {
		this.browser = browser;
	}

	final WebBrowser browser;

	public final void onClick(View v) {
		browser.finish();
	}

}
