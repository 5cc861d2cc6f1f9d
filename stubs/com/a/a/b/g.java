/*
 * Stand-in for the image loader's configuration, under the obfuscated name that the app uses:
 * a(Context) gives Universal Image Loader's default configuration.
 */
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g {
	final ImageLoaderConfiguration configuration;

	private g(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static g a(Context context) {
		return new g(ImageLoaderConfiguration.createDefault(context));
	}
}
