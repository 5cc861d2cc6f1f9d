package com.prirara.sdk;

import android.app.Activity;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

final class LoadBitmapTask implements Runnable {
	final ImageLoader loader;
	ImageLoadRequest task;

	LoadBitmapTask(ImageLoader loader, ImageLoadRequest p) {
		this.loader = loader;
		task = p;
	}

	public final void run() {
		if (loader.isViewReused(task))
			return;
		Bitmap bmp = loader.loadBitmap(task.url);
		loader.cache.entries.put(task.url, new SoftReference(bmp));

		if (loader.isViewReused(task))
			return;
		DisplayBitmapTask bd = new DisplayBitmapTask(loader, bmp, task);
		Activity a = (Activity) task.imageView.getContext();
		a.runOnUiThread(bd);

	}
}
