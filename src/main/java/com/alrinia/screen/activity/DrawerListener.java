/*
 * Tracks drawer state for MainActivity. A slide records which drawer view moved, and opening or
 * closing the left drawer sets the static drawerOpen flag that toggleLeftDrawer and grid taps
 * check.
 */
package com.alrinia.screen.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerListener extends DrawerLayout.SimpleDrawerListener {
	final MainActivity activity;

	DrawerListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onDrawerSlide(View drawerView, float slideOffset) {
		this.activity.drawerView = drawerView;
	}

	public final void onDrawerOpened(View drawerView) {
		if (drawerView == activity.leftDrawer) {
			MainActivity.drawerOpen = true;
		}
	}

	public final void onDrawerClosed(View drawerView) {
		if (drawerView == activity.leftDrawer) {
			MainActivity.drawerOpen = false;
		}
	}
}
