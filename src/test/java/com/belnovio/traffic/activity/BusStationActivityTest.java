/*
 * Tests the bus-line screen that main's first tab shows: searching a line, switching its
 * direction, loop lines, error messages, and the marks for the person and the nearest bus. `setUp`
 * launches main and keeps its current screen. The helpers type into `bus_edit`, tap search, and
 * read the station rows of `container`, each a `StationItemView`.
 */
package com.belnovio.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belnovio.traffic.Apps;
import com.belnovio.traffic.R;
import com.belnovio.traffic.util.Setting;
import com.belnovio.traffic.view.StationItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusStationActivityTest {

	private Activity screen;

	@Before
	public void setUp() throws Exception {
		Apps.reset();
		screen = Apps.current(Apps.launchMain());
	}

	private void search(String line) {
		((EditText) screen.findViewById(R.id.bus_edit)).setText(line);
		// Fills the line field and taps search, which starts the lookup.
		screen.findViewById(R.id.search).performClick();
	}

	private String text(int id) {
		return Apps.text(screen, id);
	}

	private LinearLayout rows() {
		return (LinearLayout) screen.findViewById(R.id.container);
	}

	private StationItemView row(int index) {
		return (StationItemView) rows().getChildAt(index);
	}

	private static int visibility(View row, int id) {
		return row.findViewById(id).getVisibility();
	}

	@Test
	public void searchShowsTheUpRouteWithItsStationsAndStoresThem() {
		search("28");
		// A progress dialog shows while the lookup runs, and it is closed once the rows are in.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Apps.waitFor(() -> rows().getChildCount() > 0);

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("成都公交", text(R.id.title));
		assertEquals("上行", text(R.id.bus_direction));
		assertEquals("终点站: 川师大", text(R.id.bus_destination));
		assertEquals("发车时间: 06:30", text(R.id.bus_start));
		assertEquals("收车时间: 22:30", text(R.id.bus_end));
		assertEquals(9, rows().getChildCount());
		assertEquals(View.VISIBLE, visibility(row(0), R.id.station_start));
		assertEquals(View.GONE, visibility(row(0), R.id.station_info));
		assertEquals(View.VISIBLE, visibility(row(8), R.id.station_end));
		assertEquals("5", Apps.text(row(4), R.id.station_info));
		assertEquals("天府广场", Apps.text(row(4), R.id.station_name));
		// Stations are stored under line plus direction, joined with `|` in route order.
		assertEquals("火车北站|人民北路|文殊院|骡马市|天府广场|春熙路|东门大桥|牛王庙|川师大",
				Setting.getBusStation(screen, "28上行"));
	}

	@Test
	public void directionButtonSwitchesBetweenTheTwoRoutes() {
		Apps.lookUp(screen, "28");
		// Tapping the direction loads 下行, whose stations run in reverse order and are stored under
		// their own key.
		screen.findViewById(R.id.bus_direction).performClick();
		assertEquals("下行", text(R.id.bus_direction));
		assertEquals("终点站: 火车北站", text(R.id.bus_destination));
		assertEquals("发车时间: 06:40", text(R.id.bus_start));
		assertEquals("川师大", Apps.text(row(0), R.id.station_name));
		assertEquals("川师大|牛王庙|东门大桥|春熙路|天府广场|骡马市|文殊院|人民北路|火车北站",
				Setting.getBusStation(screen, "28下行"));

		// A second tap goes back to 上行.
		screen.findViewById(R.id.bus_direction).performClick();
		assertEquals("上行", text(R.id.bus_direction));
		assertEquals("终点站: 川师大", text(R.id.bus_destination));
	}

	@Test
	public void aLoopLineWithOneRouteKeepsItWhenTheDirectionIsTapped() {
		Apps.lookUp(screen, "3");
		screen.findViewById(R.id.bus_direction).performClick();
		assertEquals("上行", text(R.id.bus_direction));
		assertEquals("终点站: 火车北站", text(R.id.bus_destination));
		assertEquals(5, rows().getChildCount());
	}

	@Test
	public void emptyOrUnknownLineIsToldInAToast() {
		// Empty input is refused with a toast.
		search("");
		assertEquals("輸入你要查詢的公交線路!", ShadowToast.getTextOfLatestToast());

		// An unknown line shows the server's message in a toast, hides the line info, and closes
		// the progress dialog.
		search("404");
		Apps.waitFor(() -> "没有404路公交线路".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, screen.findViewById(R.id.bus_info).getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void locationMarksThePersonAndTheNearestBusBeforeThem() {
		Apps.lookUp(screen, "28");
		// Tapping a row's content shows its bus-location button and clock. Tapping another row
		// moves them there, so one row is selected at a time.
		row(4).contentView.performClick();
		assertEquals(View.VISIBLE, row(4).busLocation.getVisibility());
		assertEquals(View.VISIBLE, row(4).clock.getVisibility());
		row(2).contentView.performClick();
		assertEquals(View.GONE, row(4).busLocation.getVisibility());
		assertEquals(View.VISIBLE, row(2).busLocation.getVisibility());

		row(4).contentView.performClick();
		row(4).busLocation.performClick();
		// Buses of 28 上行 are at 人民北路 (row 1) and 春熙路 (row 5): the one before 天府广场 is 3 away.
		Apps.waitFor(() -> row(1).bLocation.getVisibility() == View.VISIBLE);
		// Every row is checked, so a stray person or bus mark anywhere fails the test.
		for (int i = 0; i < rows().getChildCount(); i++) {
			assertEquals(i == 4 ? View.VISIBLE : View.GONE, row(i).pLocation.getVisibility());
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, row(i).bLocation.getVisibility());
		}
	}

	@Test
	public void noBusOnTheWayOrNoServerIsToldInADialog() throws Exception {
		Apps.lookUp(screen, "1");
		screen.findViewById(R.id.bus_direction).performClick();
		row(3).contentView.performClick();
		row(3).busLocation.performClick();
		Apps.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("没有开往骡马市站的车!", message(ShadowAlertDialog.getLatestAlertDialog()));

		// Clearing the recorded dialog lets the wait below see only the dialog of the server-down
		// request.
		ShadowAlertDialog.reset();
		Apps.withServerDown(() -> {
			row(3).busLocation.performClick();
			Apps.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		});
		assertEquals("获取车辆位置出错!", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
}
