/*
 * Posted to the main thread to copy the activity's current progressText onto its first button.
 */
package com.prirara.sdk;

// 在下载按钮上显示下载进度
final class DetailTextUpdater implements Runnable {
	final AdDetailActivity activity;

	DetailTextUpdater(AdDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.firstButton.setText(activity.progressText);
	}
}
