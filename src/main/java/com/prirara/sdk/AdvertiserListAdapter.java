/*
 * Keeps all of the back-cover row binding and changes only the layout it inflates, by overriding
 * the layout id hook.
 */
package com.prirara.sdk;

import java.util.ArrayList;

public final class AdvertiserListAdapter extends BackCoverListAdapter {
	public AdvertiserListAdapter(AdListActivity context, ArrayList listData) {
		super(context, listData);
	}

	@Override
	protected final int getLayoutResId() {
		return LayoutIds.advertiserlist;
	}

}
