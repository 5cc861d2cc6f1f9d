/*
 * Robolectric tests for the main screen, its theme grid, its settings rows and its fetches, using
 * the data folder `data`, `waitFor` and `reports()` from ServerTest. Most tests begin with
 * start(), which launches MainActivity through RunApp and waits until the grid shows two themes.
 * The tests then act through clicks, broadcasts and main-looper idling. They check the results in
 * the static MainActivity.prefs, in views, toasts and started intents, and in the report lines.
 * Fetches finish off the main thread, so each check on them waits with a condition rather than
 * asserting at once.
 */
package com.alrinia.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrinia.screen.RunApp;
import com.alrinia.screen.ServerTest;
import com.alrinia.screen.lszw.R;
import com.alrinia.screen.update.AppConstants;
import com.alrinia.screen.update.ThemeFetchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest extends ServerTest {
	/**
	 * The Robolectric application, used here for broadcasts, the files folder, system services and
	 * the queue of started activities.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	MainActivity start() throws InterruptedException {
		// drawerOpen is static, so an open drawer left by an earlier test would carry over. The
		// menu test shows that grid clicks are ignored while the drawer is open, so the flag is
		// cleared before launching.
		MainActivity.drawerOpen = false;
		MainActivity main = RunApp.launch();
		// Two children means the theme list has been fetched and the adapter has laid out both
		// cells.
		waitFor(() -> grid(main).getChildCount() == 2);
		return main;
	}

	static GridView grid(MainActivity main) {
		return (GridView) main.findViewById(R.id.GridView);
	}

	/**
	 * The position is a child index of the GridView. It matches the adapter position here because
	 * start() waited until both cells were present.
	 */
	static String name(MainActivity main, int position) {
		return ((TextView) grid(main).getChildAt(position).findViewById(R.id.grid_name)).getText()
				.toString();
	}

	/**
	 * Launching stores the fetched values: the IMEI, version "2", the apk URL under /files/ and a
	 * screen size such as "480 * 800". The grid shows the themes in server order and the drawer
	 * starts hidden. After a screen-off broadcast, a window holding slider_icon has been added.
	 */
	@Test
	public void splashStoresWhatItFetchesAndOpensTheGridAndTheLockService() throws Exception {
		MainActivity main = start();
		SharedPreferences prefs = MainActivity.prefs;
		// adWallKey reaching 3 is the signal that the splash fetches have been stored, so the
		// string asserts after it do not race.
		waitFor(() -> prefs.getInt(AppConstants.adWallKey, 0) == 3);
		assertEquals("865000000000001", prefs.getString(AppConstants.imeiKey, ""));
		assertEquals("2", prefs.getString(AppConstants.softVersionKey, ""));
		assertEquals("http://api.themes.example/files/update.apk",
				prefs.getString(AppConstants.softUrlKey, ""));
		assertTrue(prefs.getString(AppConstants.widthAndHeightKey, "").matches("\\d+ \\* \\d+"));
		assertEquals("蓝色海洋", name(main, 0));
		assertEquals("绿色森林", name(main, 1));
		assertEquals(View.INVISIBLE, main.leftDrawer.getVisibility());
		// The first report carries a click count of "0", since no unlock has happened yet.
		waitFor(() -> reports().contains("\"clicks\":\"0\""));

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling the main looper delivers the screen-off broadcast to its receiver before the
		// window list is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(
				Context.WINDOW_SERVICE)).getViews().stream().anyMatch(v -> v.findViewById(R.id.slider_icon) != null));
	}

	/**
	 * Clicking position 1 stores a json_url ending "id=12" at once. It then fetches the lock
	 * picture into the files folder and marks only that cell as checked. Clicking position 0
	 * afterwards moves the check and stores a lock link ending "sea.html".
	 */
	@Test
	public void choosingAThemeChecksItAloneAndFetchesItsLockData() throws Exception {
		MainActivity main = start();
		File picture = new File(app.getFilesDir(), ThemeFetchTask.lockPictureFile);
		grid(main).performItemClick(grid(main).getChildAt(1), 1, 1);
		assertTrue(MainActivity.prefs.getString("json_url", "").endsWith("getlock.php?id=12"));
		waitFor(() -> picture.exists());
		// The flag key is isCheckThemeKey followed by the grid position, for example
		// isCheckThemeKey + "1", so there is one flag per cell.
		assertTrue(MainActivity.prefs.getBoolean(AppConstants.isCheckThemeKey + 1, false));
		// The empty link shows that theme 12 is stored with no link. It is read with a null
		// default, so an empty string proves the key was written.
		assertEquals("", MainActivity.prefs.getString(AppConstants.lockLinkKey, null));
		assertEquals(View.VISIBLE, grid(main).getChildAt(1).findViewById(R.id.grid_check).getVisibility());
		assertEquals(View.INVISIBLE, grid(main).getChildAt(0).findViewById(R.id.grid_check).getVisibility());

		grid(main).performItemClick(grid(main).getChildAt(0), 0, 0);
		waitFor(() -> MainActivity.prefs.getString(AppConstants.lockLinkKey, "").endsWith("sea.html"));
		assertFalse(MainActivity.prefs.getBoolean(AppConstants.isCheckThemeKey + 1, true));
		assertTrue(MainActivity.prefs.getBoolean(AppConstants.isCheckThemeKey + 0, false));
	}

	/**
	 * setup() runs create, start and resume, and recreate() replaces the activity.
	 * controller.get() then returns the new instance, whose grid must fill again and still answer
	 * clicks.
	 */
	@Test
	public void theGridComesBackWhenTheMainScreenIsRecreated() throws Exception {
		start();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.recreate();
		MainActivity main = controller.get();
		waitFor(() -> grid(main).getChildCount() == 2);
		grid(main).performItemClick(grid(main).getChildAt(1), 1, 1);
		assertTrue(MainActivity.prefs.getString("json_url", "").endsWith("getlock.php?id=12"));
	}

	/** The host draws no frames by itself, and the drawer moves a frame at a time. */
	static void slide(MainActivity main) {
		// 60 frames of 16 ms advance the clock by 960 ms. The drawer assertions after slide() rely
		// on the slide ending within that time. Drawing onto a throwaway Canvas is only there to
		// run each frame's step.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			main.getWindow().getDecorView().draw(new Canvas());
		}
	}

	/**
	 * While the drawer is open, a grid click stores no json_url. After the menu closes it again,
	 * the same click stores the URL for theme 11.
	 */
	@Test
	public void theMenuTogglesTheDrawerAndGridClicksWaitWhileItIsOpen() throws Exception {
		MainActivity main = start();
		View menu = main.findViewById(R.id.fragment_menu);
		menu.performClick();
		slide(main);
		assertEquals(View.VISIBLE, main.leftDrawer.getVisibility());
		assertTrue(MainActivity.drawerOpen);
		grid(main).performItemClick(grid(main).getChildAt(0), 0, 0);
		assertEquals("", MainActivity.prefs.getString("json_url", ""));

		menu.performClick();
		slide(main);
		assertEquals(View.INVISIBLE, main.leftDrawer.getVisibility());
		assertFalse(MainActivity.drawerOpen);
		grid(main).performItemClick(grid(main).getChildAt(0), 0, 0);
		assertTrue(MainActivity.prefs.getString("json_url", "").endsWith("id=11"));
	}

	/**
	 * Once version "2" is stored, tapping the row opens a dialog. Cancelling it dismisses the
	 * dialog; confirming it downloads a non-empty apk and starts an install intent with the
	 * package-archive MIME type.
	 */
	@Test
	public void theUpdateRowOffersANewerVersionAndDownloadsIt() throws Exception {
		MainActivity main = start();
		View row = main.findViewById(R.id.main_update_layout);
		waitFor(() -> "2".equals(MainActivity.prefs.getString(AppConstants.softVersionKey, "")));

		row.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		row.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The install starts only after a background download, so the test waits until an activity
		// is queued.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(Files.readAllBytes(new File(install.getData().getPath()).toPath()).length > 0);

		// With a stored version of "" or "1", tapping the row shows the up-to-date toast instead
		// of the dialog.
		for (String stored : new String[] { "", "1" }) {
			MainActivity.prefs.edit().putString(AppConstants.softVersionKey, stored).commit();
			row.performClick();
			assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Turning the setting on stores isCheckKey, ticks the box and, on the shadow's current
	 * network, clears the cell's picture. Once Wi-Fi is active and the cells are rebound, the
	 * picture loads again. A second tap turns the setting off.
	 */
	@Test
	public void wifiOnlyKeepsPicturesOffTheMobileNetwork() throws Exception {
		MainActivity main = start();
		View row = main.findViewById(R.id.main_check_layout);
		ImageView picture = (ImageView) grid(main).getChildAt(0).findViewById(R.id.grid_image);
		waitFor(() -> picture.getDrawable() != null);

		row.performClick();
		assertEquals("仅WIFI下载图片已开启", ShadowToast.getTextOfLatestToast());
		assertTrue(MainActivity.prefs.getBoolean(AppConstants.isCheckKey, false));
		assertTrue(main.wifiCheckBox.isChecked());
		waitFor(() -> picture.getDrawable() == null);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is made the active, connected network so that the setting allows pictures.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		((android.widget.BaseAdapter) grid(main).getAdapter()).notifyDataSetChanged();
		waitFor(() -> picture.getDrawable() != null);

		row.performClick();
		assertEquals("仅WIFI下载图片已关闭", ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.prefs.getBoolean(AppConstants.isCheckKey, true));
	}

	/**
	 * Removing update.json and corrupting themes.json makes the update and theme fetches fail.
	 * After that, nothing is stored and the grid stays empty.
	 */
	@Test
	public void aFailedFetchOrBadJsonStoresNothing() throws Exception {
		new File(data, "update.json").delete();
		Files.write(new File(data, "themes.json").toPath(), "not json".getBytes());
		MainActivity main = RunApp.launch();
		// There is no condition that signals a failure, so the test pauses for a fixed second to
		// let the fetches end before checking that nothing was stored.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(MainActivity.prefs.getString(AppConstants.softVersionKey, null));
		assertEquals(0, MainActivity.prefs.getInt(AppConstants.themeLengthKey, 0));
		assertEquals(0, grid(main).getChildCount());
	}

	/**
	 * Only checks that the first child of the dialog's content view has non-null text.
	 */
	@Test
	public void theMiuiDialogShowsItsText() {
		MiuiDialog dialog = Robolectric.buildActivity(MiuiDialog.class).setup().get();
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		assertNotNull(((TextView) content.getChildAt(0)).getText());
	}
}
