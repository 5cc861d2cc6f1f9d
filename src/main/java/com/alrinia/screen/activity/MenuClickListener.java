/*
 * Lets the grid's menu icon open or close the left drawer through the fragment's MainActivity.
 */
package com.alrinia.screen.activity;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

	MenuClickListener(GridFragment fragment) {
		this.fragment = fragment;
	}

	final GridFragment fragment;

	public final void onClick(View v) {
		this.fragment.mainActivity.toggleLeftDrawer();
	}
}
