/*
 * Robolectric tests for the lock window that LockService adds when the screen goes off. Before
 * each test, the service is created and its static prefs are captured. screenOff() sends the
 * broadcast, takes the newest window from the shadow window manager and lays it out at 480 by 800.
 * drag() then plays down, move and up events through the lock's root view. The tests check
 * unlocking, the unlock counter, vibration, reports, the offer-wall launch rules and the lock
 * picture's link.
 */
package com.alrinia.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alrinia.screen.ServerTest;
import com.alrinia.screen.lszw.R;
import com.alrinia.screen.service.LockService;
import com.alrinia.screen.update.AppConstants;
import com.alrinia.screen.update.ThemeFetchTask;
import com.prirara.sdk.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest extends ServerTest {
	final Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs;

	@Before
	public void startService() {
		// Only onCreate runs. LockService.prefs is read after it, so the tests share the service's
		// own preferences.
		Robolectric.buildService(LockService.class).create();
		prefs = LockService.prefs;
	}

	List<View> windows() {
		return Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService(Context.WINDOW_SERVICE))
				.getViews();
	}

	/** The screen goes off; the lock view is laid out as its window would be. */
	View screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// The last view in the window list is taken to be the lock that was just added.
		View lock = windows().get(windows().size() - 1);
		// Without measure and layout, every view has zero size and a top of 0, so touch
		// coordinates would hit nothing. With a width of 480, an x of 478 is 2 px from the right
		// edge and an x of 2 is 2 px from the left.
		lock.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lock.layout(0, 0, 480, 800);
		return lock;
	}

	static void drag(View lock, float releaseX) {
		// Touching down at x 20 places the start near the left edge, where the slider is grabbed.
		drag(lock, 20, releaseX);
	}

	/** The touches go through the lock's root view, as its window hands them on. */
	static void drag(View lock, float startX, float releaseX) {
		float y = ((ViewGroup) lock).getChildAt(1).getTop() + 40;
		long now = SystemClock.uptimeMillis();
		// All three events share one timestamp, and the move jumps straight to the release point
		// with no steps in between.
		lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, startX, y, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, releaseX, y, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, releaseX, y, 0));
	}

	/**
	 * Releasing 2 px from the right edge removes the lock window, counts 1 unlock, sets the
	 * permission flag, vibrates for 100 ms and reports one click. A release 2 px from the left
	 * edge also unlocks, and the count becomes 2.
	 */
	@Test
	public void aReleaseAtAnEdgeUnlocksCountsAndReports() throws Exception {
		View lock = screenOff();
		assertTrue(lock.findViewById(R.id.slider_icon) != null);
		drag(lock, 478);
		assertFalse(windows().contains(lock));
		assertEquals(1, prefs.getInt(AppConstants.lockNumKey, 0));
		assertTrue(prefs.getBoolean(AppConstants.isOpenPermissionKey, false));
		assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds());
		waitFor(() -> reports().contains("\"clicks\":\"1\""));

		drag(screenOff(), 2);
		assertEquals(2, prefs.getInt(AppConstants.lockNumKey, 0));
	}

	/**
	 * A release at 240, the middle of the 480 px width, keeps the lock. So does a drag that starts
	 * at 240, away from the slider, even when it ends at the edge. No unlock is counted and the
	 * slider icon stays visible.
	 */
	@Test
	public void aReleaseMidwayOrADragAwayFromTheSliderKeepsTheLock() {
		View lock = screenOff();
		drag(lock, 240);
		assertTrue(windows().contains(lock));
		drag(lock, 240, 478);
		assertTrue(windows().contains(lock));
		assertEquals(0, prefs.getInt(AppConstants.lockNumKey, 0));
		assertEquals(View.VISIBLE, lock.findViewById(R.id.slider_icon).getVisibility());
	}

	/**
	 * With the counter preset to 10, an edge release unlocks and starts AdActivity. No activity
	 * starts once isActivationKey is set. None starts either when the device has no active
	 * network, though the lock is still removed.
	 */
	@Test
	public void pastTheWallTheOfferWallOpensOnlyOnlineAndNotActivated() {
		prefs.edit().putInt(AppConstants.lockNumKey, 10).commit();
		View lock = screenOff();
		drag(lock, 478);
		assertFalse(windows().contains(lock));
		// getNextStartedActivity consumes the queued intent, so the later null checks see only
		// activities started after it.
		Intent wall = shadowOf(app).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), wall.getComponent().getClassName());

		prefs.edit().putBoolean(AppConstants.isActivationKey, true).commit();
		drag(screenOff(), 478);
		assertNull(shadowOf(app).getNextStartedActivity());

		prefs.edit().putBoolean(AppConstants.isActivationKey, false).commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		lock = screenOff();
		drag(lock, 478);
		assertFalse(windows().contains(lock));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * The fetch task is run directly and waited on for up to 10 seconds, so the picture and link
	 * for theme 11 are stored before the screen goes off. Tapping the picture starts an activity
	 * whose link_url extra holds the link. Building WebBrowser from that intent removes the lock
	 * window and loads the link, and its back button finishes the browser.
	 */
	@Test
	public void theLockPictureOpensItsThemesLinkInTheBrowser() throws Exception {
		prefs.edit().putString("json_url", "http://api.themes.example/getlock.php?id=11").commit();
		new ThemeFetchTask(app).execute("").get(10, TimeUnit.SECONDS);
		View lock = screenOff();
		ImageView picture = (ImageView) lock.findViewById(R.id.lock_picture);
		assertTrue(picture.getDrawable() != null);
		picture.performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals("http://api.themes.example/files/sea.html", open.getStringExtra("link_url"));

		WebBrowser browser = Robolectric.buildActivity(WebBrowser.class, open).setup().get();
		assertFalse(windows().contains(lock));
		assertEquals("http://api.themes.example/files/sea.html",
				shadowOf((WebView) browser.findViewById(R.id.webshow)).getLastLoadedUrl());
		browser.findViewById(R.id.web_back).performClick();
		assertTrue(browser.isFinishing());
	}
}
