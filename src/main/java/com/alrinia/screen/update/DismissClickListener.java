/*
 * Dialog button handler that only dismisses the dialog, so no download starts.
 */
package com.alrinia.screen.update;

import android.content.DialogInterface;

/**
 * "稍后更新": closes the dialog.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	public DismissClickListener(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
