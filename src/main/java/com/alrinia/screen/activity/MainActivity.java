/*
 * Hosts the theme grid inside a drawer layout whose left drawer holds an update entry and a Wi-Fi
 * option checkbox. onCreate opens the shared "updateinfo" preferences into the static prefs field,
 * which the listeners and GridItemClickListener use, so it must run before them. DrawerListener
 * and toggleLeftDrawer coordinate through drawerView and the static drawerOpen flag.
 */
package com.alrinia.screen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alrinia.screen.lszw.R;
import com.alrinia.screen.update.AppConstants;
import com.alrinia.screen.update.DeviceInfo;

public class MainActivity extends FragmentActivity {

	public static SharedPreferences prefs;
	RelativeLayout leftDrawer;
	private DrawerLayout drawerLayout;
	public static boolean drawerOpen = false;
	View drawerView;
	CheckBox wifiCheckBox;
	private View.OnClickListener checkClickListener = new WifiToggleClickListener(
			this);
	private View.OnClickListener updateClickListener = new UpdateClickListener(this);

	/**
	 * Acts only when drawerView is the left drawer, then opens or closes it according to
	 * drawerOpen. If another drawer view was the last one to slide, the call does nothing.
	 */
	public final void toggleLeftDrawer() {
		if (drawerView == leftDrawer)
			if (!drawerOpen)
				drawerLayout.openDrawer(leftDrawer);
			else
				drawerLayout.closeDrawer(leftDrawer);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		prefs = getSharedPreferences("updateinfo", MODE_MULTI_PROCESS);
		this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		this.leftDrawer = (RelativeLayout) findViewById(R.id.left_drawer);

		// drawerView starts as the left drawer so that the first menu tap can open it before any
		// slide has been reported.
		drawerView = leftDrawer;
		this.drawerLayout.closeDrawers();
		this.drawerLayout.setDrawerListener(new DrawerListener(this));
		
		// Only a fresh start adds the fragment; after recreation the fragment manager restores it.
		if (savedInstanceState == null) {
			GridFragment fragment = new GridFragment(this);
			Bundle args = new Bundle();
			args.putString("key", "1");
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment)
					.commit();
			this.drawerLayout.closeDrawer(leftDrawer);

		}
		
		LinearLayout mainUpdate = (LinearLayout) findViewById(R.id.main_update_layout);
		mainUpdate.setOnClickListener(updateClickListener);

		LinearLayout checkWifi = (LinearLayout) findViewById(R.id.main_check_layout);
		wifiCheckBox = (CheckBox) findViewById(R.id.select_mode);
		// The checkbox is not clickable so that taps reach the surrounding row, whose listener
		// flips the box and saves its state.
		wifiCheckBox.setClickable(false);
		wifiCheckBox.setChecked(prefs.getBoolean(
				AppConstants.isCheckKey, false));
		checkWifi.setOnClickListener(checkClickListener);


	}

	protected void onResume() {

		// clicks is reset to 0 here before uploadAwards; the slider sets it to 1 on unlock before
		// making the same call.
		AppConstants.clicks = 0;
		DeviceInfo.uploadAwards(this);
		super.onResume();

	}

}
