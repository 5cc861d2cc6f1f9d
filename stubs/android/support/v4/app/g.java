/*
 * Stand-in for the support library's fragment-hosting activity, under the obfuscated name that the
 * app calls. Only what the app uses: the field b, whose b.a().a(fragment).a() adds a fragment's view
 * to the activity's main content area (the first child of a DrawerLayout root). A recreated activity
 * gets its fragments back, each made through its no-argument constructor.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import java.util.ArrayList;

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
			added.add(fragment.getClass().getName());
			return 0;
		}
	}

	protected final Manager b = new Manager();

	private final ArrayList<String> added = new ArrayList<String>();

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ArrayList<String> names = savedInstanceState == null ? null
				: savedInstanceState.getStringArrayList("fragments");
		if (names == null) {
			return;
		}
		for (String name : names) {
			try {
				b.a().a((Fragment) Class.forName(name).getConstructor().newInstance()).a();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException("Unable to instantiate fragment " + name, e);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("fragments", added);
	}
}
