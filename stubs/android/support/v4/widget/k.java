/*
 * Stand-in for the support library's drawer listener, under its obfuscated names: a(View) when a
 * drawer starts to move, b(View) when it is open, c(View) when it is closed.
 */
package android.support.v4.widget;

import android.view.View;

public abstract class k {
	public void a(View drawerView) {
	}

	public void b(View drawerView) {
	}

	public void c(View drawerView) {
	}
}
