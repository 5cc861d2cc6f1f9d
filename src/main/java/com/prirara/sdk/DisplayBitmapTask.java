/*
 * Runs on the UI thread to set a loaded bitmap on the request's view, or the stub resource when
 * loading gave null. It does nothing if the view has since been given another url.
 */
package com.prirara.sdk;

import android.graphics.Bitmap;

final class DisplayBitmapTask implements Runnable {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageLoadRequest request;

	public DisplayBitmapTask(ImageLoader loader, Bitmap bitmap,
			ImageLoadRequest request) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.request = request;
	}

	public final void run() {
		if (!loader.isViewReused(request)) {
			if (bitmap != null)
				request.imageView.setImageBitmap(bitmap);
			else
				request.imageView.setImageResource(loader.stub_id);
		}
	}
}
