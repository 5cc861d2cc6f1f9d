/*
 * Drives the app end to end inside Robolectric. launch walks the splash and then creates the
 * service and activity that the splash started. start then waits for the theme grid to fill from
 * StandInServer and prints the theme names and drawer text. It renders the decor view into a PNG
 * and prints where the server's report log is. The server is stopped in finally even when a step
 * fails.
 */
package com.alrinia.screen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alrinia.screen.activity.MainActivity;
import com.alrinia.screen.activity.WelcomeAty;
import com.alrinia.screen.lszw.R;
import com.alrinia.screen.service.LockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app as the launcher does, in Robolectric (its host here), against the stand-in servers
 * on the data folder given by -Ddata (default: example): the splash, then the lock service and the main screen, whose
 * themes and drawer rows it prints and whose picture it saves to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void start() throws Exception {
		// -Ddata chooses the data folder, and "example" is used when it is not given.
		File data = new File(System.getProperty("data", "example"));
		StandInServer server = new StandInServer(data);
		server.start();
		try {
			MainActivity main = launch();
			// Polls up to 100 times, 100 ms apart (about 10 s), idling the main looper so that the
			// background fetch's results are delivered. If the grid is still empty, the run goes
			// on and prints no themes.
			for (int i = 0; i < 100 && ((GridView) main.findViewById(R.id.GridView)).getChildCount() == 0; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			GridView grid = (GridView) main.findViewById(R.id.GridView);
			System.out.println("Main screen, themes:");
			for (int i = 0; i < grid.getChildCount(); i++) {
				System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.grid_name)).getText());
			}
			System.out.println("Drawer rows: " + texts(main.findViewById(R.id.left_drawer)));
			File png = new File("target/main-screen.png");
			View root = main.getWindow().getDecorView();
			// Needs the decor view to be laid out, because a zero width or height makes
			// createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
			System.out.println("Reports: " + new File(data, "reports.log").getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * The host's part: the launcher opens the splash, which is drawn through its 1 s fade-in; then
	 * the service and the activity that it asks for start.
	 */
	public static MainActivity launch() {
		// Gives the shadow telephony manager a device id, so code that reads the IMEI gets a
		// value.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.TELEPHONY_SERVICE)).setDeviceId("865000000000001");
		WelcomeAty welcome = Robolectric.buildActivity(WelcomeAty.class).setup().get();
		System.out.println("Splash: " + texts(welcome.getWindow().getDecorView()));
		// Fifteen frames 100 ms apart cover 1.5 s, which is past the 1 s fade-in. Each draw lets
		// the animation advance before the looper idles.
		for (int i = 0; i < 15; i++) {
			welcome.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Creates the service from the intent the splash queued, which runs onCreate and registers
		// the screen-off receiver.
		Robolectric.buildService(LockService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
		// The splash's next started activity intent is passed on, so MainActivity sees the same
		// extras.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Collects text depth-first, appending each TextView's text followed by "; ". Views that are
	 * neither give "".
	 */
	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "; ";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
