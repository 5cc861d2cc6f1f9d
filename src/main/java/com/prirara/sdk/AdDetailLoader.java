/*
 * Runs off the main thread: it posts a detail request for one package, copies the reply's fields
 * into intent extras and starts AdDetailActivity. Any failure, network or JSON, is printed and no
 * activity opens.
 */
package com.prirara.sdk;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从广告服务器查询广告详情，并打开 AdDetailActivity
 */
final class AdDetailLoader implements Runnable {
	final AdActivity activity;
	private final String packageName;

	AdDetailLoader(AdActivity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		try {
			JSONObject detail = AdManager.post(AdActivity.buildDetailJson(packageName));
			Intent intent = new Intent(activity, AdDetailActivity.class);
			// Each extra name is looked up lowercased in the reply, for example "DownURL" reads
			// "downurl", and absent fields become "".
			String[] extras = { "Thumbnail", "Coolword", "Info", "DownURL", "Detail",
					"PackageName", "PackageSize" };
			for (String extra : extras) {
				intent.putExtra(extra, detail.optString(extra.toLowerCase(), ""));
			}
			// Unlike the text fields, screenshots is required: without it getJSONArray throws and
			// nothing opens.
			JSONArray shots = detail.getJSONArray("screenshots");
			// The count goes under "ScreenShots" and each URL under "ScreenShots-0",
			// "ScreenShots-1" and so on.
			intent.putExtra("ScreenShots", shots.length());
			for (int i = 0; i < shots.length(); i++) {
				intent.putExtra(String.format("ScreenShots-%d", i), shots.getString(i));
			}
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
