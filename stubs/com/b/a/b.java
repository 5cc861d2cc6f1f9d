/*
 * Stand-in for the analytics service, under its obfuscated names: a(Context) when a screen pauses,
 * b(Context) when it resumes. No analytics service is reached here; the calls do nothing.
 */
package com.b.a;

import android.content.Context;

public final class b {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
