/*
 * Loads one image on the pool. It skips the work if the view already wants another url, and it
 * caches the result even when that is null. It checks the view again before posting the display
 * through the view's context, which must be an Activity.
 */
package com.prirara.sdk;

import android.app.Activity;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final class LoadBitmapTask implements Runnable {
	final ImageLoader loader;
	ImageLoadRequest request;

	LoadBitmapTask(ImageLoader loader, ImageLoadRequest request) {
		this.loader = loader;
		this.request = request;
	}

	public final void run() {
		if (loader.isViewReused(request))
			return;
		Bitmap bmp = loader.loadBitmap(request.url);
		loader.cache.entries.put(request.url, new SoftReference(bmp));

		if (loader.isViewReused(request))
			return;
		DisplayBitmapTask display = new DisplayBitmapTask(loader, bmp, request);
		Activity activity = (Activity) request.imageView.getContext();
		activity.runOnUiThread(display);

	}
}
