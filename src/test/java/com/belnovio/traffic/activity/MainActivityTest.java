/*
 * Tests main's three bottom tabs. Each button shows its screen, the active tab is marked by
 * swapping button and bar backgrounds, and back steps through the screens shown. `tap` and `back`
 * return the screen that must come up, and `assertTab` checks that exactly one tab is drawn
 * active.
 */
package com.belnovio.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belnovio.traffic.Apps;
import com.belnovio.traffic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * `BUTTONS`, `BARS` and `BUTTON_ART` are indexed together by tab number minus one.
	 */
	private static final int[] BUTTONS = { R.id.menu1_button, R.id.menu2_button, R.id.menu3_button };
	private static final int[] BARS = { R.id.menu1_view, R.id.menu2_view, R.id.menu3_view };
	/**
	 * Each pair holds the inactive drawable and then the active one, picked by the `active ? 1 :
	 * 0` index.
	 */
	private static final int[][] BUTTON_ART = { { R.drawable.menu_1_deactive, R.drawable.menu_1_active },
			{ R.drawable.menu_2_deactive, R.drawable.menu_2_active }, { R.drawable.menu_3_deactive, R.drawable.menu_3_active } };

	private MainActivity_ main;

	@Before
	public void setUp() throws Exception {
		Apps.reset();
		main = Apps.launchMain();
	}

	private Activity tap(int tab, Class<? extends Activity> expected) {
		// `tab` counts from 1.
		return Apps.show(main, () -> main.findViewById(BUTTONS[tab - 1]).performClick(), expected);
	}

	private Activity back(Class<? extends Activity> expected) {
		return Apps.show(main, () -> main.onBackPressed(), expected);
	}

	private void assertTab(int tab) {
		for (int i = 0; i < 3; i++) {
			boolean active = i == tab - 1;
			assertEquals(BUTTON_ART[i][active ? 1 : 0], art(main.findViewById(BUTTONS[i])));
			assertEquals(active ? R.drawable.pikicastbottom1 : R.drawable.pikicastbottom, art(main.findViewById(BARS[i])));
		}
	}

	private static int art(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void tabsShowTheirScreensHighlightedAndBackLeadsToTheBusLineScreen() {
		assertTrue(Apps.current(main) instanceof BusStationActivity_);
		assertTab(1);
		tap(2, BusAnnouncementListActivity_.class);
		assertTab(2);
		tap(3, AlarmListActivity_.class);
		assertTab(3);

		// Back from tab 3 leads to the bus-line screen, not to tab 2. Back on the bus-line screen
		// finishes main itself.
		back(BusStationActivity_.class);
		assertTab(1);
		tap(2, BusAnnouncementListActivity_.class);
		back(BusStationActivity_.class);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aTabRemembersItsLastScreenUntilItIsTappedAgain() {
		Activity list = tap(2, BusAnnouncementListActivity_.class);
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Waits for more than the list's one extra row, so row 0 is an announcement.
		Apps.waitFor(() -> rows.getCount() > 1);
		Apps.show(main, () -> rows.performItemClick(null, 0, 0), BusAnnouncementActivity_.class);

		// Going back to tab 2 shows the detail screen last seen there. Tapping tab 2 again while
		// on it returns to the list.
		tap(1, BusStationActivity_.class);
		tap(2, BusAnnouncementActivity_.class);
		assertTab(2);
		tap(2, BusAnnouncementListActivity_.class);
	}

	@Test
	public void aScreenBroughtToFrontThatIsNotStackedOpensFromItsOwnIntent() {
		// A screen flagged as brought to front that is not in the stack is still opened, and its
		// tab becomes active.
		Intent intent = new Intent(main, AlarmListActivity_.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		Apps.show(main, () -> main.startActivityAsView(intent), AlarmListActivity_.class);
		assertTab(3);
	}
}
