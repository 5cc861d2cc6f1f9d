/*
 * Pairs an image url with its target view, so the loader can later check whether that view still
 * wants this url.
 */
package com.prirara.sdk;

import android.widget.ImageView;

final class ImageLoadRequest {
	final ImageLoader loader;

	public String url;
	public ImageView imageView;

	public ImageLoadRequest(ImageLoader loader, String url, ImageView imageView) {
		this.loader = loader;
		this.url = url;
		this.imageView = imageView;
	}
}
