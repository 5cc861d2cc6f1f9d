/*
 * Base for tests that need the server. Before each test it copies every file of the example folder
 * into a temporary folder and starts StandInServer on that copy, then stops it afterwards, so
 * writes such as reports.log never touch example. Subclasses use waitFor to let background work
 * land on the main looper, and reports to read what the server logged.
 */
package com.alrinia.screen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs each test against the stand-in servers on a fresh copy of the example data folder. */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected File data;
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		data = folder.newFolder("data");
		// A flat copy: a subfolder becomes an empty folder without its contents.
		for (File file : new File("example").listFiles()) {
			Files.copy(file.toPath(), new File(data, file.getName()).toPath());
		}
		server = new StandInServer(data);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds, for 10 s at most. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s limit, and the final assert fails the test if the
		// condition still does not hold.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	protected String reports() {
		try {
			return new String(Files.readAllBytes(new File(data, "reports.log").toPath()),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Before any report is written the log may not exist, and that reads as "".
			return "";
		}
	}
}
