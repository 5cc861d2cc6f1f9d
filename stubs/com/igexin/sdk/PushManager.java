/*
 * Stand-in for the push service's client. No push service is reached here; initialize does
 * nothing.
 */
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}
}
