/*
 * Compares the version stored by VersionFetchTask with the installed version code. It then shows
 * either a dialog that cannot be cancelled, offering an update, or a toast saying the app is
 * current. The dialog's buttons delegate to UpdateConfirmListener and DismissClickListener with
 * the same UpdateManager.
 */
package com.alrinia.screen.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alrinia.screen.update.AppConstants;
import com.alrinia.screen.update.DismissClickListener;
import com.alrinia.screen.update.UpdateConfirmListener;
import com.alrinia.screen.update.UpdateManager;

final class UpdateClickListener implements View.OnClickListener {
	UpdateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	public final void onClick(View v) {
		UpdateManager updateManager = new UpdateManager(activity);
		updateManager.prefs = updateManager.context.getSharedPreferences(
				"updateinfo", Context.MODE_MULTI_PROCESS);
		boolean flag = false;
		int versionCode = UpdateManager
				.getVersionCode(updateManager.context);
		// The empty check stops an unset value from being parsed. A stored "12" against installed
		// code 11 sets flag, while an equal or lower value shows the toast. A non-numeric stored
		// value makes parseInt throw.
		if (!"".equals(updateManager.prefs.getString(AppConstants.softVersionKey, ""))

				&& Integer.parseInt(
						updateManager.prefs.getString(
								AppConstants.softVersionKey, "0")) > versionCode)
			flag = true;
		String message;
		String confirm;
		String decline;
		if (flag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(updateManager.context);
			builder.setTitle("软件更新");
			message = "检测到新版本，立即更新吗";
			confirm = "更新";
			decline = "稍后更新";
			builder.setMessage(message);
			builder.setPositiveButton(confirm,
					new UpdateConfirmListener(updateManager));
			builder.setNegativeButton(decline, new DismissClickListener(updateManager));
			builder.setCancelable(false);
			builder.create().show();
		} else {
			Toast.makeText(updateManager.context, "已经是最新版本", Toast.LENGTH_SHORT).show();
		}
	}
}
