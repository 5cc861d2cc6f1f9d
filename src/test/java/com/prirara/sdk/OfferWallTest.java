/*
 * Robolectric tests for the offer wall list (AdActivity) and the offer detail screen
 * (AdDetailActivity), using the data and reports from ServerTest. openWall() waits until the list
 * adapter is set and the wall's state is 0. row() builds the first offer's row, and nextStarted()
 * waits for and consumes the next started activity. openDetail() taps the first row's title and
 * builds the detail screen from the intent that tap started. The tests read and set AdManager's
 * static progress and install fields directly, so one test's values stay visible to the next.
 */
package com.prirara.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alrinia.screen.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest extends ServerTest {
	final Application app = RuntimeEnvironment.getApplication();

	AdActivity openWall() throws InterruptedException {
		AdActivity wall = Robolectric.buildActivity(AdActivity.class).setup().get();
		// A state of 0 is also what the download test waits for after an install, so the wall is
		// idle at this point.
		waitFor(() -> wall.getListAdapter() != null && wall.state == 0);
		return wall;
	}

	static View row(AdActivity wall) {
		// Passing a null convertView builds a fresh row for position 0 from the adapter, rather
		// than reading a child laid out in the list.
		return wall.adapter.getView(0, null, wall.getListView());
	}

	Intent nextStarted() throws InterruptedException {
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	AdDetailActivity openDetail() throws InterruptedException {
		// Tapping the title text starts the detail screen for that offer.
		row(openWall()).findViewById(ViewIds.textView1).performClick();
		return Robolectric.buildActivity(AdDetailActivity.class, nextStarted()).setup().get();
	}

	@Test
	public void theListShowsTheServersOffers() throws Exception {
		View row = row(openWall());
		assertEquals("消除游戏", ((TextView) row.findViewById(ViewIds.textView1)).getText());
		assertEquals("轻松好玩的消除游戏", ((TextView) row.findViewById(ViewIds.textView2)).getText());
		// The server sends packageSize as the apk file's length in bytes, and the row shows that
		// size as "0.00M".
		assertEquals("0.00M", ((TextView) row.findViewById(ViewIds.textView0)).getText());
	}

	/**
	 * Tapping the row's button shows its progress bar at once. The download then ends in an
	 * install intent for wall.apkFile, with the shared progress at 100 and the status text at
	 * "100.00%". The reports include statuses 2 and 4 for the offer's package. Afterwards
	 * progressValue returns to -1 and the wall to state 0.
	 */
	@Test
	public void aRowDownloadShowsProgressReportsAndOpensTheInstaller() throws Exception {
		AdActivity wall = openWall();
		View row = row(wall);
		row.findViewById(ViewIds.button1).performClick();
		assertEquals(View.VISIBLE, row.findViewById(ViewIds.progressBar1).getVisibility());
		Intent install = nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(wall.apkFile, new File(install.getData().getPath()));
		assertEquals(100, AdManager.progressBar.getProgress());
		assertEquals("100.00%", AdManager.statusView.getText());
		waitFor(() -> reports().contains("\"status\":\"2\"") && reports().contains("\"status\":\"4\""));
		assertTrue(reports().contains("\"offer\":\"com.example.game\""));
		waitFor(() -> AdManager.progressValue == -1 && wall.state == 0);
	}

	/**
	 * The detail screen shows the offer's texts and two screenshots. The test waits until the
	 * first screenshot is cached in a non-empty file. Tapping a gallery item shows iconView, and
	 * tapping iconView hides it again with GONE.
	 */
	@Test
	public void theDetailShowsItsTextsAndScreenshots() throws Exception {
		AdDetailActivity detail = openDetail();
		assertEquals("消除游戏", ((TextView) detail.findViewById(ViewIds.textView0)).getText());
		assertEquals("三种模式，一百个关卡。", ((TextView) detail.findViewById(ViewIds.textView2)).getText());
		GalleryFlow gallery = (GalleryFlow) detail.findViewById(ViewIds.gallery1);
		assertEquals(2, gallery.getAdapter().getCount());
		String shot = (String) detail.detailInfo.imageUrls.get(0);
		assertTrue(shot.endsWith("game_shot1.png"));
		waitFor(() -> detail.imageLoader.fileCache.getCacheFile(shot).length() > 0);

		gallery.performItemClick(gallery.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, detail.iconView.getVisibility());
		detail.iconView.performClick();
		assertEquals(View.GONE, detail.iconView.getVisibility());
	}

	/**
	 * The first button finishes the detail screen and starts the install, while its text still
	 * ends at "100.00%" once status 4 is reported. The second button on a fresh detail screen also
	 * leads to an install intent.
	 */
	@Test
	public void theDetailDownloadsShowsThePercentageAndOpensTheInstaller() throws Exception {
		AdDetailActivity detail = openDetail();
		detail.firstButton.performClick();
		Intent install = nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(detail.isFinishing());
		waitFor(() -> "100.00%".equals(detail.firstButton.getText().toString())
				&& reports().contains("\"status\":\"4\""));

		openDetail().secondButton.performClick();
		assertEquals("application/vnd.android.package-archive", nextStarted().getType());
	}

	/**
	 * Counts the receivers of type PackageAddedReceiver that are registered on the application.
	 */
	int packageReceivers() {
		return (int) shadowOf(app).getRegisteredReceivers().stream()
				.filter(r -> r.broadcastReceiver instanceof PackageAddedReceiver).count();
	}

	/**
	 * After a full stop and restart, each screen still holds exactly one receiver, so the total is
	 * 2 rather than growing. Destroying both screens leaves none.
	 */
	@Test
	public void theListAndTheDetailWatchInstallsOnceAcrossRestarts() {
		ActivityController<AdActivity> wall = Robolectric.buildActivity(AdActivity.class).setup();
		ActivityController<AdDetailActivity> detail = Robolectric.buildActivity(AdDetailActivity.class).setup();
		wall.pause().stop().restart().start().resume();
		detail.pause().stop().restart().start().resume();
		assertEquals(2, packageReceivers());
		wall.pause().stop().destroy();
		detail.pause().stop().destroy();
		assertEquals(0, packageReceivers());
	}

	/**
	 * An install broadcast for another package leaves isCustomApp false, and one for offerPackage
	 * sets it. On the next resume the wall finishes with RESULT_OK and actived set to 1, and the
	 * addoffer report and status 5 are sent.
	 */
	@Test
	public void anInstalledOfferIsRecordedAndReturnsActived() throws Exception {
		ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class).setup();
		AdManager.offerPackage = "com.example.game";
		app.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED",
				Uri.parse("package:com.example.other")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!AdManager.isCustomApp);

		app.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED",
				Uri.parse("package:com.example.game")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AdManager.isCustomApp);
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
		assertEquals(1, shadowOf(controller.get()).getResultIntent().getIntExtra("actived", 0));
		waitFor(() -> reports().contains("addoffer") && reports().contains("\"status\":\"5\""));
	}

	@Test
	public void aFailedListARowWithoutPackageAndBackWhileDownloading() throws Exception {
		AdDetailActivity failing = openDetail();
		// A directory is made where the downloaded file would go, so the file cannot be written
		// there. After a second the screen is no longer downloading.
		DownloadActivity.getDownloadFile(failing.detailInfo.downUrl).mkdirs();
		failing.firstButton.performClick();
		Thread.sleep(1000);
		assertFalse(failing.downloading);

		// With ads.json gone, the list request fails, so the wall sets no adapter and keeps an
		// empty item list.
		new File(data, "ads.json").delete();
		AdActivity wall = Robolectric.buildActivity(AdActivity.class).setup().get();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(wall.getListAdapter());
		assertEquals(0, wall.items.size());

		// A row whose packagename is empty starts nothing when it is clicked.
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("packagename", "");
		wall.items.add(item);
		wall.onItemClick(0);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class).setup().get();
		// While downloading is true, the back key is consumed: onKeyDown returns true.
		detail.downloading = true;
		assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
	}
}
