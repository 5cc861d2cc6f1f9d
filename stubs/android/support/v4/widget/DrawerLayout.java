/*
 * Stand-in for the support library's DrawerLayout, under the obfuscated member names that the app
 * calls: the first child is the content, every other child a drawer that is shown (e, open) or
 * hidden (f, close; a() closes all), and the listener hears of each change.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
	private k listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a() {
		for (int i = 1; i < getChildCount(); i++) {
			f(getChildAt(i));
		}
	}

	public void e(View drawer) {
		move(drawer, View.VISIBLE);
	}

	public void f(View drawer) {
		move(drawer, View.GONE);
	}

	public void setDrawerListener(k listener) {
		this.listener = listener;
	}

	private void move(View drawer, int visibility) {
		if (drawer.getVisibility() == visibility) {
			return;
		}
		if (listener != null) {
			listener.a(drawer);
		}
		drawer.setVisibility(visibility);
		if (listener != null) {
			if (visibility == View.VISIBLE) {
				listener.b(drawer);
			} else {
				listener.c(drawer);
			}
		}
	}
}
