/*
 * Runs two fetches in order in doInBackground, writing the results into "updateinfo". The
 * catalogue fetch puts every theme's fields and the count into one editor and commits them
 * together, so readers such as ImageAdapter see entries and count at once and get one change
 * notice. The lock fetch runs only when "json_url" is set, and it runs even if the catalogue fetch
 * failed.
 */
package com.alrinia.screen.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Fetches the theme catalogue into "updateinfo" (id, name and picture under position + key, and
 * themeLengthKey), then, once a theme is chosen ("json_url"), that theme's lock data: its picture
 * goes to the file lockPictureFile, its link (or "") under lockLinkKey.
 */
public final class ThemeFetchTask extends AsyncTask<Object, Object, Object> {
	/**
	 * A file name inside getFilesDir(), and LockService reads the same path.
	 */
	public static final String lockPictureFile = "lock_picture";

	final Context context;

	public ThemeFetchTask(Context context) {
		this.context = context;
	}

	protected final Object doInBackground(Object... params) {
		SharedPreferences prefs = context.getSharedPreferences("updateinfo",
				Context.MODE_MULTI_PROCESS);
		try {
			// An empty body from HttpUtil.get fails here with JSONException, which leaves the
			// stored catalogue unchanged.
			JSONArray themes = new JSONObject(HttpUtil.get(AppConstants.themesUrl))
					.getJSONArray("themes");
			SharedPreferences.Editor editor = prefs.edit();
			// Entries beyond a shorter new list stay in prefs, but themeLengthKey caps what the
			// grid reads.
			for (int i = 0; i < themes.length(); i++) {
				JSONObject theme = themes.getJSONObject(i);
				// A theme missing id, name or pic throws, and then the editor is dropped without a
				// commit.
				editor.putString(i + AppConstants.themeTagIdKey, theme.getString("id"));
				editor.putString(i + AppConstants.themeNameKey, theme.getString("name"));
				editor.putString(i + AppConstants.themePicKey, theme.getString("pic"));
			}
			editor.putInt(AppConstants.themeLengthKey, themes.length()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonUrl = prefs.getString("json_url", "");
		if (!"".equals(jsonUrl)) {
			try {
				JSONObject lock = new JSONObject(HttpUtil.get(jsonUrl));
				// The picture is fully downloaded before the file is opened, so a failed download
				// leaves the previous picture intact.
				byte[] picture = HttpUtil.getBytes(lock.getString("pic"));
				try (FileOutputStream out = new FileOutputStream(
						new File(context.getFilesDir(), lockPictureFile))) {
					out.write(picture);
				}
				// The link is saved only after the picture is written. A missing "link" stores "",
				// which openLink treats as no link.
				prefs.edit().putString(AppConstants.lockLinkKey, lock.optString("link", ""))
						.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
