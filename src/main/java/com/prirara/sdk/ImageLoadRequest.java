package com.prirara.sdk;

import android.widget.ImageView;

final class ImageLoadRequest {
	final ImageLoader loader;

	public String url;
	public ImageView imageView;

	public ImageLoadRequest(ImageLoader imgLoader, String u, ImageView i) {
		loader = imgLoader;
		url = u;
		imageView = i;
	}
}
