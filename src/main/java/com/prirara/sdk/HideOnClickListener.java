/*
 * A tap hides iconView with GONE, which also frees its layout space.
 */
package com.prirara.sdk;

import android.view.View;

// 点击大图时隐藏
final class HideOnClickListener implements View.OnClickListener {
	final AdDetailActivity activity;

	HideOnClickListener(AdDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.iconView.setVisibility(View.GONE);
	}
}
