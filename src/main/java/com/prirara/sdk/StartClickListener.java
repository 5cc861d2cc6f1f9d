/*
 * Starts downloading the ad shown on the detail page, using the downUrl held in its AdDetailInfo.
 */
package com.prirara.sdk;

import android.view.View;

// 详情页的下载按钮
final class StartClickListener implements View.OnClickListener {
	final AdDetailActivity activity;

	StartClickListener(AdDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startDownload(activity.detailInfo.downUrl);
	}
}
