/*
 * Calls the text rules of a `BusAnnouncementActivity` built directly, never started, on one marked
 * sample and two titles.
 */
package com.belnovio.traffic.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusAnnouncementActivityTest {

	private final BusAnnouncementActivity activity = new BusAnnouncementActivity();

	@Test
	public void rulesPickTheirPartsOutOfMarkedText() {
		String content = "因施工，自二〇一三年十二月三十一日起调整，具体调整方案如下：改经红星路。具体站点方案如下：增设一站。特此通告。另：以上为准。";
		assertEquals("因施工，自二〇一三年十二月三十一日起调整，", activity.convertReason(content));
		assertEquals("二〇一三年十二月三十一日", activity.convertDate(content));
		// The plan runs from the first 具体调整方案如下 to just before the 。 after 特此通告, so the trailing
		// 另：以上为准。 is dropped.
		assertEquals("具体调整方案如下：改经红星路。具体站点方案如下：增设一站。特此通告", activity.convertContent(content));
		// The line is the number before each 路, joined with 、.
		assertEquals("12、35", activity.convertLine("关于12路、35路线路调整的通知"));
		assertEquals("28", activity.convertLine("28路"));
	}
}
