/*
 * Runs the splash screen. It stores the package name and the shared "updateinfo" preferences in
 * static fields, starts the push SDK, and fades the welcome layout in over one second.
 * SplashAnimationListener does the rest of start-up when the animation starts and ends, and it
 * relies on those static fields being set first.
 */
package com.alrinia.screen.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.alrinia.screen.lszw.R;
import com.igexin.sdk.PushManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class WelcomeAty extends Activity {
	LinearLayout welcomeLayout;
	public static SharedPreferences prefs;
	public static WelcomeAty instance = null;
	SharedPreferences.Editor editor;
	static String packageName;

	/**
	 * Runs getprop and returns the first line of its output. The result stays "UNKNOWN" only when
	 * running or reading fails; for empty output readLine gives null, which is returned.
	 */
	public static String getMiuiVersion() {
		String line;
		BufferedReader input = null;
		String name = "UNKNOWN";
		try {
			Process p = Runtime.getRuntime().exec(
					"getprop ro.miui.ui.version.name");
			input = new BufferedReader(new InputStreamReader(p.getInputStream()),
					1024);
			line = input.readLine();
			name = line;
			input.close();
			p.destroy();
		} catch (IOException ex) {
		}
		return name;
	}

	public final String getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; 
		int screenHeight = dm.heightPixels; 
		// Formats the display size as width, a spaced asterisk and height, for example "1080 *
		// 1920".
		return screenWidth + " * " + screenHeight;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		instance = this;
		packageName = getPackageName();
		
		PushManager.getInstance().initialize(this.getApplicationContext());

		prefs = getSharedPreferences("updateinfo", MODE_MULTI_PROCESS);
		editor = prefs.edit();
		welcomeLayout = (LinearLayout) findViewById(R.id.welcome_layout);

		AlphaAnimation launchImageAnimation = new AlphaAnimation(0, 1);
		launchImageAnimation.setDuration(1000);
		welcomeLayout.setAnimation(launchImageAnimation);
		launchImageAnimation
				.setAnimationListener(new SplashAnimationListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		com.b.a.b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.b.a.b.b(this);
	}

}
