/*
 * Checks `AsyncCallback.helpFailure`: it returns whether it handled the exception and, when it
 * did, which toast it showed.
 */
package com.belnovio.traffic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnovio.traffic.exception.FailureException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.springframework.web.client.ResourceAccessException;

@RunWith(RobolectricTestRunner.class)
public class AsyncCallbackTest {

	@Test
	public void helpFailureToastsNetworkAndServerFailuresOnly() {
		// Other exceptions are not handled: false is returned and no toast is shown.
		assertFalse(AsyncCallback.helpFailure(new IllegalStateException("x")));
		assertNull(ShadowToast.getTextOfLatestToast());

		// A `ResourceAccessException` shows the no-network message instead of its own text.
		assertTrue(AsyncCallback.helpFailure(new ResourceAccessException("down")));
		assertEquals("没有可用的网络连接", ShadowToast.getTextOfLatestToast());

		// A `FailureException` shows its message in the toast.
		assertTrue(AsyncCallback.helpFailure(new FailureException(200, "404", "没有9路公交线路")));
		assertEquals("没有9路公交线路", ShadowToast.getTextOfLatestToast());
	}
}
