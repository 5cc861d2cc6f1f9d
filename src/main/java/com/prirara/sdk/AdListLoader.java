/*
 * Off the main thread, it sets the app id, posts an "adlist" request and turns each offer into a
 * map of the six keys, using "" for any missing key. The finished list goes to the UI thread in
 * one step, so items changes only there. A failure prints and leaves the list unchanged.
 */
package com.prirara.sdk;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 从广告服务器加载广告列表到 items，然后在 UI 线程初始化列表并发送消息 10
 */
final class AdListLoader implements Runnable {
	static final String[] keys = { "thumb_url", "title", "description", "packageSize",
			"packagename", "download_url" };

	final AdActivity activity;
	final Activity owner;

	AdListLoader(AdActivity activity, Activity owner) {
		this.activity = activity;
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			AdManager.init(owner);
			JSONArray offers = AdManager.post(new JSONObject().put("action", "adlist"))
					.getJSONArray("offers");
			// Built completely before it is handed over, so the UI never sees a half-filled list.
			final ArrayList list = new ArrayList();
			for (int i = 0; i < offers.length(); i++) {
				JSONObject offer = offers.getJSONObject(i);
				HashMap<String, String> item = new HashMap<String, String>();
				for (String key : keys) {
					item.put(key, offer.optString(key, ""));
				}
				list.add(item);
			}
			owner.runOnUiThread(() -> {
				activity.items.addAll(list);
				activity.initList();
				// Sent after initList so that the handler acts on the loaded list.
				activity.notifyHandler(10);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
