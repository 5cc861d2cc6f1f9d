/*
 * Base adapter for the ad list screens. It keeps the owning AdListActivity and its item list and
 * builds an ImageLoader on the application context. It reports one row per item, using the
 * position as both item and id. getView returns null, so row views come from subclasses.
 */
package com.prirara.sdk;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class BaseListAdapter extends BaseAdapter {
	
	protected AdListActivity context;
	protected ArrayList items;
	/**
	 * This field is static, so each new adapter replaces the inflater that every adapter uses.
	 */
	public static LayoutInflater inflater = null;
	
	protected ImageLoader imageLoader = null;
	
	public BaseListAdapter(AdListActivity act, ArrayList list) {
		context = act;
		items = list;
		inflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context.getApplicationContext());
	}
	
	public final void setItems(ArrayList newItems) {
		// Only the list reference changes; the view updates after notifyDataSetChanged.
		this.items = newItems;
	}
	
	public final Application getApplication() {
		return context.getApplication();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
