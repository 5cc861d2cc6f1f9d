/*
 * Handles a theme tap only while the left drawer is closed. It reads the stored theme id and name
 * for that position, saves a lookup URL built from the id, marks only the tapped position as
 * checked, refreshes the grid and starts a ThemeFetchTask.
 */
package com.alrinia.screen.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alrinia.screen.update.AppConstants;
import com.alrinia.screen.update.ThemeFetchTask;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	GridItemClickListener(GridFragment fragment) {
		this.fragment = fragment;
	}

	final GridFragment fragment;

	public final void onItemClick(AdapterView<?> av, View view, int position,
			long id) {
		if (!MainActivity.drawerOpen) {
			String idStr = MainActivity.prefs.getString(position + AppConstants.themeTagIdKey, "没有");
			String name = MainActivity.prefs.getString(position + AppConstants.themeNameKey, "没有");
			Log.e("H","id:" + idStr + ",name:" + name);
			MainActivity.prefs.edit().putString("json_url","http://api.themes.example/getlock.php?id=" + idStr).commit();
			int length = MainActivity.prefs.getInt(AppConstants.themeLengthKey, 0);
			// This clears the checked flag for every index below the stored theme count. With a
			// count of 0 nothing is cleared, but the tapped position is still set below.
			for (int i = 0;i < length;i++){
				MainActivity.prefs.edit().putBoolean(AppConstants.isCheckThemeKey+ i, false).commit();
			}
			MainActivity.prefs.edit()
					.putBoolean(AppConstants.isCheckThemeKey + position, true)
					.commit();
			fragment.adapter.notifyDataSetChanged();
			MainActivity.prefs.edit().putBoolean("ischecktheme", true).commit();
			
			new ThemeFetchTask(this.fragment.mainActivity).execute("");
		}
	}
}
