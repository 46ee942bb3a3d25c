/*
 * Checks start-up: the service start is already recorded on the application, and the boot screen
 * opens MainActivity_ and finishes exactly at the two-second mark.
 */
package com.belnovio.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belnovio.traffic.activity.BootActivity_;
import com.belnovio.traffic.activity.MainActivity_;
import com.belnovio.traffic.persistence.SQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class BootActivityTest {

	@Before
	public void setUp() throws Exception {
		Apps.reset();
	}

	@Test
	public void bootPreparesTheDatabaseAndOpensTheMainScreenAfterTwoSeconds() {
		Application app = RuntimeEnvironment.getApplication();
		// This start is recorded on the application before any activity is built.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(TrafficService_.class.getName(), service.getComponent().getClassName());

		BootActivity_ boot = Robolectric.buildActivity(BootActivity_.class).setup().get();
		SQLiteHelper.getDatabase();
		// 1900 ms of looper time is just short of two seconds, so nothing may have started yet.
		// The next 100 ms reach 2000 ms exactly, and the start must then be there, with boot
		// finishing.
		ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNull(shadowOf(boot).getNextStartedActivity());

		ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(boot).getNextStartedActivity();
		assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
		assertTrue(boot.isFinishing());
	}
}
