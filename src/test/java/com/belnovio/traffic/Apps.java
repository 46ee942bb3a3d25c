/*
 * Shared by the Robolectric tests. reset() clears the database helper and two service singletons,
 * and makes sure one in-process HTTP server serves the bus data file. withServer swaps or stops
 * that server around a block of steps. launchMain, show and lookUp drive screens and then block in
 * waitFor, which pumps the main looper until a condition holds. The server and the URL property
 * are static and persist across tests in one JVM.
 */
package com.belnovio.traffic;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovio.traffic.activity.MainActivity_;
import com.belnovio.traffic.persistence.SQLiteHelper;
import com.belnovio.traffic.service.BusService_;
import com.belnovio.traffic.service.TrafficeApi_;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;
import stubs.TrafficServer;

/**
 * Test helpers: fresh singletons for each test, the stand-in bus server, and waiting for work
 * that the app hands to its own threads.
 */
public final class Apps {

	/**
	 * Relative path, so it resolves against the working directory the tests run in.
	 */
	private static final Path DATA = Paths.get("stubs/traffic-data.txt");

	private static HttpServer server;

	private Apps() {
	}

	/**
	 * The singletons outlive a test in one sandbox; each test starts with new ones. The server is
	 * started first, since TrafficeApi reads its address once, when its class is loaded.
	 */
	public static void reset() throws IOException {
		startServer();
		// The old helper is closed before its field is cleared, so its database is not left open
		// when the next test makes a new one.
		SQLiteOpenHelper helper = ReflectionHelpers.getStaticField(SQLiteHelper.class, "instance");
		if (helper != null) {
			helper.close();
		}
		ReflectionHelpers.setStaticField(SQLiteHelper.class, "instance", null);
		// Clearing instance_ makes the next getInstance_ call build a fresh object; AlarmService_
		// is not cleared here.
		ReflectionHelpers.setStaticField(BusService_.class, "instance_", null);
		ReflectionHelpers.setStaticField(TrafficeApi_.class, "instance_", null);
	}

	/**
	 * Points TrafficeApi at the stand-in bus server, started once on a free port of 127.0.0.1.
	 */
	public static void startServer() throws IOException {
		if (server == null) {
			// Port 0 lets the system pick a free port; the actual one is read back from the server
			// address to build the URL.
			server = TrafficServer.start(0, DATA);
			System.setProperty("traffic.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/TrafficService.asmx");
		}
	}

	/** Runs the steps while the server can't be reached, then starts it again on its port. */
	public static void withServerDown(Runnable steps) throws IOException {
		withServer(null, steps);
	}

	/**
	 * Runs the steps while the server answers from the other data, or can't be reached when it is
	 * null, then starts it again on its port with the usual data.
	 */
	public static void withServer(Path data, Runnable steps) throws IOException {
		// The port is read before stopping so any replacement binds the same one, since the URL in
		// the system property is never changed.
		int port = server.getAddress().getPort();
		server.stop(0);
		try {
			if (data != null) {
				server = TrafficServer.start(port, data);
			}
			steps.run();
		} finally {
			// When data is null nothing was started here, and the first server was already stopped
			// above, so only a replacement needs stopping.
			if (data != null) {
				server.stop(0);
			}
			// Restored in finally, so a failing step still leaves the usual server up for the next
			// test.
			server = TrafficServer.start(port, DATA);
		}
	}

	/** Starts MainActivity_ as BootActivity does and waits for its first screen. */
	public static MainActivity_ launchMain() {
		MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		// setup() can return before MainActivity_ shows anything, since its first screen arrives
		// from another thread; waitFor covers that gap.
		waitFor(() -> current(main) != null);
		return main;
	}

	/** The screen shown inside the host. */
	public static Activity current(ActivityGroup host) {
		return host.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the action, then waits until the host shows a screen of the expected class. */
	public static Activity show(ActivityGroup host, Runnable action, Class<? extends Activity> expected) {
		action.run();
		waitFor(() -> expected.isInstance(current(host)));
		return current(host);
	}

	/** Looks the line up on the bus-line screen and waits for its station rows. */
	public static LinearLayout lookUp(Activity station, String line) {
		((EditText) station.findViewById(R.id.bus_edit)).setText(line);
		station.findViewById(R.id.search).performClick();
		LinearLayout rows = (LinearLayout) station.findViewById(R.id.container);
		waitFor(() -> rows.getChildCount() > 0);
		return rows;
	}

	/** The text of the TextView with this id under the view. */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// Each round idles the main looper first, so anything other threads have posted runs
		// before the condition is checked.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after a failed check, so a condition that holds on the
			// final round still passes; the 5 ms sleep lets the app's threads make progress.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
