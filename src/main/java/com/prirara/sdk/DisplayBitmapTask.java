package com.prirara.sdk;

import android.graphics.Bitmap;

final class DisplayBitmapTask implements Runnable {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageLoadRequest task;

	public DisplayBitmapTask(ImageLoader loader, Bitmap b,
			ImageLoadRequest p) {
		this.loader = loader;
		bitmap = b;
		task = p;
	}

	public final void run() {
		if (!loader.isViewReused(task)) {
			if (bitmap != null)
				task.imageView.setImageBitmap(bitmap);
			else
				task.imageView.setImageResource(loader.stub_id);
		}
	}
}
