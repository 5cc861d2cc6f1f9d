/*
 * Backs the theme grid from the shared preferences MainActivity.prefs. The count comes from
 * themeLengthKey, and each cell reads its name, picture URL and check flag under keys built from
 * its position. Registering as a preference listener in the constructor means any write to that
 * file, such as ThemeFetchTask's commit, triggers notifyDataSetChanged and a redraw. Pictures go
 * through the supplied ImageLoader and options, except when isCheckKey is set and the active
 * network is not Wi-Fi.
 */
package com.alrinia.screen.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrinia.screen.activity.MainActivity;
import com.alrinia.screen.lszw.R;
import com.alrinia.screen.update.AppConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One grid cell a theme stored in "updateinfo": picture, name and checked mark. Redraws whenever
 * "updateinfo" changes, so a catalogue that arrives after the grid opened shows too. While
 * isCheckKey is set and the phone is not on Wi-Fi, pictures are not downloaded.
 */
public final class ImageAdapter extends BaseAdapter implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	final MainActivity activity;
	final DisplayImageOptions options;
	final ImageLoader imageLoader;

	public ImageAdapter(MainActivity activity, DisplayImageOptions options,
			ImageLoader imageLoader) {
		this.activity = activity;
		this.options = options;
		this.imageLoader = imageLoader;
		// MainActivity.prefs must already be set when the adapter is built, or this call has
		// nothing to register on.
		MainActivity.prefs.registerOnSharedPreferenceChangeListener(this);
	}

	public final int getCount() {
		// Stays 0 until a catalogue has been committed, so the grid starts empty.
		return MainActivity.prefs.getInt(AppConstants.themeLengthKey, 0);
	}

	public final Object getItem(int position) {
		// The position itself is the item, because getView reads everything from prefs by
		// position.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps the previous theme's fields, so every field below is set again on
		// each call, including clearing the picture.
		View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(
				R.layout.grid_item, parent, false);
		SharedPreferences prefs = MainActivity.prefs;
		((TextView) view.findViewById(R.id.grid_name)).setText(prefs.getString(
				position + AppConstants.themeNameKey, ""));
		// The check key puts the position last, for example "ischecktheme2", unlike the name and
		// picture keys.
		view.findViewById(R.id.grid_check).setVisibility(prefs.getBoolean(
				AppConstants.isCheckThemeKey + position, false) ? View.VISIBLE : View.INVISIBLE);
		ImageView image = (ImageView) view.findViewById(R.id.grid_image);
		// Downloads when the Wi-Fi-only setting is off, or when it is on and Wi-Fi is the active
		// network.
		if (!prefs.getBoolean(AppConstants.isCheckKey, false) || onWifi()) {
			imageLoader.displayImage(prefs.getString(position + AppConstants.themePicKey, ""), image,
					options);
		} else {
			// Without this, a recycled cell would keep another theme's picture.
			image.setImageDrawable(null);
		}
		return view;
	}

	private boolean onWifi() {
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Returns false when there is no active network.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		notifyDataSetChanged();
	}
}
