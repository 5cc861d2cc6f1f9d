/*
 * Stand-in for the support library's Fragment, under the obfuscated member names that the app calls:
 * a(Bundle) keeps the arguments, a(LayoutInflater) makes the fragment's view.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class Fragment {
	private Bundle arguments;

	public void a(Bundle arguments) {
		this.arguments = arguments;
	}

	public View a(LayoutInflater inflater) {
		return null;
	}
}
