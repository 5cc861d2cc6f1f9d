package com.alrinia.screen.activity;

import android.view.View;

/**
 * Records the last drawer reported and sets MainActivity.drawerOpen true or false for the left
 * drawer only.
 */
final class DrawerListener extends android.support.v4.widget.k {
	final MainActivity activity;

	private DrawerListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this is the constructor reachable from MainActivity.
	 */
	DrawerListener(MainActivity activity, byte unused) {
		this(activity);
	}

	public final void a(View drawerView) {
		this.activity.drawerView = drawerView;
	}

	public final void b(View drawerView) {
		if (drawerView == activity.leftDrawer) {
			MainActivity.drawerOpen = true;
		}
	}

	public final void c(View drawerView) {
		if (drawerView == activity.leftDrawer) {
			MainActivity.drawerOpen = false;
		}
	}
}
