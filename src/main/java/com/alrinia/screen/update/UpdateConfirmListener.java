/*
 * Confirm handler for the update dialog: it dismisses the dialog, then asks UpdateManager to fetch
 * and install the APK on an AsyncTask.
 */
package com.alrinia.screen.update;

import android.content.DialogInterface;

/**
 * "更新": closes the dialog and starts the APK download.
 */
public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	public UpdateConfirmListener(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updateManager.downloadApk();
	}
}
