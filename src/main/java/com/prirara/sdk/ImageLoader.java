/*
 * Loads images into views through a memory cache and a disk cache. displayImage records the url
 * each view wants, then either shows a bitmap from memory or queues a LoadBitmapTask on a shared
 * pool of five threads. That task calls loadBitmap, which decodes the disk cache file, downloading
 * into it first if needed. Both tasks drop the result once the view's latest url differs, so
 * recycled rows don't show old images.
 */
package com.prirara.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

	MemoryCache cache = new MemoryCache();
	DiskImageCache fileCache;
	/**
	 * Weak keys let views be garbage-collected without removal here; each value is the last url
	 * that view requested.
	 */
	private Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
	// One pool for all loaders, so each new screen adds no threads.
	static final ExecutorService executor = Executors.newFixedThreadPool(5);

	public ImageLoader(Context context) {
		fileCache = new DiskImageCache(context);
	}

	final int stub_id = 0;

	// 显示图片：优先使用内存缓存，否则在线程池中异步加载
	public final void displayImage(String url, ImageView imageView) {
		viewUrls.put(imageView, url);

		Bitmap bmp;
		if (!cache.entries.containsKey(url)) {
			bmp = null;
		} else {
			// A cleared soft reference gives null, which leads to a reload.
			bmp = (Bitmap) ((SoftReference) cache.entries.get(url)).get();
		}
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		} else {
			executor.submit(new LoadBitmapTask(this, new ImageLoadRequest(this, url, imageView)));
		}
	}

	final boolean isViewReused(ImageLoadRequest photo) {
		String tag = (String)viewUrls.get(photo.imageView);
		// A view with no recorded url, or one now bound to a different url, counts as reused.
		if (tag == null || !tag.equals(photo.url))
			return true;
		return false;
	}

	// 解码图像文件
	static Bitmap decodeFile(File f) {
		Bitmap bitmap = null;
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream = new FileInputStream(f);
			// This first pass reads only the dimensions. o2 then decodes at full size, because it
			// sets no sample size.
			BitmapFactory.decodeStream(stream, null, o);
			stream.close();

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			stream = new FileInputStream(f);
			bitmap = BitmapFactory.decodeStream(stream, null,
					o2);
			stream.close();
		} catch (IOException e) {
		}

		// A missing or unreadable file, as on the first request for a url, returns null, which
		// loadBitmap treats as a cache miss.
		return bitmap;
	}

	// 先读取文件缓存，没有时从网络下载到文件缓存后再解码

	final Bitmap loadBitmap(String url) {
		File f = fileCache.getCacheFile(url);

		// 从文件缓存中读取
		Bitmap b = decodeFile(f);
		if (b != null) {
			return b;
		}

		// 从网络获取
		try {
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			try {
				StreamUtils.copyStream(is, os);
			} finally {
				os.close();
				is.close();
				conn.disconnect();
			}
			// Decoding the file that was just written means later requests for this url are served
			// from the disk cache.
			return decodeFile(f);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
