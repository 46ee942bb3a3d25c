package com.belnovio.traffic;

import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteOpenHelper;

import com.belnovio.traffic.persistence.SQLiteHelper;
import com.belnovio.traffic.service.BusService_;
import com.belnovio.traffic.service.TrafficeApi_;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.TrafficServer;

/**
 * Test helpers: fresh singletons for each test, and waiting for work that the app hands to its
 * own threads.
 */
final class Apps {

	private Apps() {
	}

	/** The singletons outlive a test in one sandbox; each test starts with new ones. */
	static void reset() {
		SQLiteOpenHelper helper = ReflectionHelpers.getStaticField(SQLiteHelper.class, "instance");
		if (helper != null) {
			helper.close();
		}
		ReflectionHelpers.setStaticField(SQLiteHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(BusService_.class, "instance_", null);
		ReflectionHelpers.setStaticField(TrafficeApi_.class, "instance_", null);
	}

	/**
	 * Points TrafficeApi at the stand-in bus server, started once on a free port of 127.0.0.1,
	 * unless traffic.server.url is already set.
	 */
	static void startServer() throws IOException {
		if (System.getProperty("traffic.server.url") == null) {
			int port = TrafficServer.start(0, Paths.get("stubs/traffic-data.txt")).getAddress().getPort();
			System.setProperty("traffic.server.url", "http://127.0.0.1:" + port + "/TrafficService.asmx");
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
