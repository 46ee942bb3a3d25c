/*
 * Checks that a route array survives a round trip through Utils: each station is trimmed and the
 * stations are joined with bars, then the stored string splits back into the same array.
 */
package com.belnovio.traffic.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void routeIsStoredTrimmedAndBarSeparatedAndReadBack() {
		String stored = Utils.convertLineRoute2String(new String[] { " 火车北站 ", "天府广场", "川师大" });
		assertEquals("火车北站|天府广场|川师大", stored);
		assertArrayEquals(new String[] { "火车北站", "天府广场", "川师大" }, Utils.convertString2LineRoute(stored));
		// A route with one station is stored without any bar.
		assertEquals("A", Utils.convertLineRoute2String(new String[] { "A" }));
	}
}
