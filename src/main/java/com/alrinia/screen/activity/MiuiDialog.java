/*
 * Shows the miui_dialog layout as an activity with no title; the splash screen launches it over
 * the app details settings screen on MIUI devices.
 */
package com.alrinia.screen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.alrinia.screen.lszw.R;

public class MiuiDialog extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.miui_dialog);
	}
}
