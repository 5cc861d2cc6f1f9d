/*
 * Stand-in for the image loader, under the obfuscated names that the app uses: a() the instance,
 * a(g) its set-up, a(url, view, options) shows a picture. Hands on to Universal Image Loader.
 */
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class f_2 {
	private static final f_2 instance = new f_2();

	public static f_2 a() {
		return instance;
	}

	public void a(g configuration) {
		ImageLoader.getInstance().init(configuration.configuration);
	}

	public void a(String url, ImageView view, d_2 options) {
		ImageLoader.getInstance().displayImage(url, view, options.options);
	}
}
