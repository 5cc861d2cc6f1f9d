/*
 * Stand-in for the support library's fragment-hosting activity, under the obfuscated name that the
 * app calls. Only what the app uses: the field b, whose b.a().a(fragment).a() adds a fragment's view
 * to the activity's main content area (the first child of a DrawerLayout root).
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

public class g extends Activity {

	/** The fragment manager: a() begins a transaction. */
	public final class Manager {
		public Transaction a() {
			return new Transaction();
		}
	}

	/** a(Fragment) adds, a() commits. */
	public final class Transaction {
		private Fragment fragment;

		public Transaction a(Fragment fragment) {
			this.fragment = fragment;
			return this;
		}

		public int a() {
			ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			ViewGroup host = root instanceof DrawerLayout ? (ViewGroup) root.getChildAt(0) : root;
			host.addView(fragment.a(getLayoutInflater()));
			return 0;
		}
	}

	protected final Manager b = new Manager();
}
