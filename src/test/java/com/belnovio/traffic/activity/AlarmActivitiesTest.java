/*
 * Robolectric tests that drive the alarm screens from end to end. A station row's clock on the
 * bus-line screen opens the alarm info screen, each field is changed through the adjust screen,
 * and saving leads to the alarm list and the alarm table. Each test starts from a reset app with
 * the database prepared, then launches main. The helpers chain `Apps.show` calls, each of which
 * runs one action and returns the activity that must be shown after it.
 */
package com.belnovio.traffic.activity;

import static com.belnovio.traffic.Apps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnovio.traffic.Apps;
import com.belnovio.traffic.R;
import com.belnovio.traffic.model.local.Alarm;
import com.belnovio.traffic.persistence.AlarmService_;
import com.belnovio.traffic.persistence.SQLiteHelper;
import com.belnovio.traffic.view.StationItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivitiesTest {

	/**
	 * Host activity that every `Apps.show` call is given; the screens under test are reached
	 * through it.
	 */
	private MainActivity_ main;

	@Before
	public void setUp() throws Exception {
		// Reset runs first, then the database is prepared, and only then is main launched, so
		// every test starts from the same stored state.
		Apps.reset();
		SQLiteHelper.prepare(RuntimeEnvironment.getApplication());
		main = Apps.launchMain();
	}

	/** Looks up 28 and taps the clock of its fifth station, 天府广场. */
	private Activity openNewAlarm() {
		StationItemView row = (StationItemView) Apps.lookUp(Apps.current(main), "28").getChildAt(4);
		row.contentView.performClick();
		// Returns the alarm info screen that the clock tap must open.
		return Apps.show(main, () -> row.clock.performClick(), AlarmInfoActivity_.class);
	}

	/** Opens the field's choices, checks which one is ticked and taps another. */
	private Activity pick(Activity info, int field, String ticked, String choice) {
		// Tapping the field's row on the info screen opens the adjust screen, which lists one row
		// per choice.
		Activity adjust = Apps.show(main, () -> info.findViewById(field).performClick(), AlarmAdjustActivity_.class);
		LinearLayout choices = (LinearLayout) adjust.findViewById(R.id.container);
		View chosen = null;
		// Every row is checked: only the row whose text equals `ticked` shows its sign icon
		// (`VISIBLE`) and all others are `GONE`. The row matching `choice` is remembered for the
		// tap below.
		for (int i = 0; i < choices.getChildCount(); i++) {
			View row = choices.getChildAt(i);
			String value = text(row, R.id.content);
			assertEquals(value.equals(ticked) ? View.VISIBLE : View.GONE, row.findViewById(R.id.sign_icon).getVisibility());
			if (value.equals(choice)) {
				chosen = row;
			}
		}
		// If no row matched `choice`, `chosen` is still null and building the method reference
		// throws a `NullPointerException` before anything is tapped.
		Activity shown = Apps.show(main, chosen::performClick, AlarmInfoActivity_.class);
		// Picking a choice must finish the adjust screen, not just cover it, so back never lands
		// on it again.
		assertTrue(adjust.isDestroyed());
		return shown;
	}

	private View listRow(Activity list, int position) {
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Asks the adapter for a fresh row view (no recycled view), so row texts can be read
		// without the list being laid out.
		return rows.getAdapter().getView(position, null, rows);
	}

	@Test
	public void newAlarmIsSetUpAdjustedAndSaved() {
		Activity info = openNewAlarm();
		// A new alarm starts with the tapped station, a location of 1, switch `YES` and status 打开,
		// and the button reads 保存.
		assertEquals("28(上行)", text(info, R.id.title));
		assertEquals("保存", text(info, R.id.select));
		assertEquals("天府广场", text(info, R.id.alarm_station));
		assertEquals("1", text(info, R.id.alarm_location));
		assertEquals("YES", text(info, R.id.alarm_switch));
		assertEquals("打开", text(info, R.id.alarm_status));

		info = pick(info, R.id.station_view, "天府广场", "骡马市");
		assertEquals("骡马市", text(info, R.id.alarm_station));
		info = pick(info, R.id.location_view, "1", "3");
		assertEquals("3", text(info, R.id.alarm_location));
		info = pick(info, R.id.switch_view, "YES", "NO");
		assertEquals("NO", text(info, R.id.alarm_switch));
		// `info` is reassigned above, so it is copied into a final local that the lambda can
		// capture.
		final Activity shown = info;
		// The status field opens the adjust screen titled 闹钟状态. Leaving it with back, without a
		// pick, must keep the status at 打开.
		Activity adjust = Apps.show(main, () -> shown.findViewById(R.id.status_view).performClick(), AlarmAdjustActivity_.class);
		assertEquals("闹钟状态", text(adjust, R.id.title));
		info = Apps.show(main, () -> main.onBackPressed(), AlarmInfoActivity_.class);
		assertEquals("打开", text(info, R.id.alarm_status));

		final Activity saving = info;
		// Saving must finish the info screen and show the list with exactly one alarm.
		Activity list = Apps.show(main, () -> saving.findViewById(R.id.select).performClick(), AlarmListActivity_.class);
		assertTrue(saving.isDestroyed());
		assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getCount());
		List<Alarm> stored = AlarmService_.getInstance_(main).getAlarmList(main);
		assertEquals(1, stored.size());
		Alarm alarm = stored.get(0);
		// All stored fields are joined into one string, so one assertion checks them all: 28 + 上行
		// + 骡马市 + 3 + NO + 打开 + Default.
		assertEquals("28上行骡马市3NO打开Default", alarm.getBusLine() + alarm.getBusType() + alarm.getStationName()
				+ alarm.getAlarmlocation() + alarm.getAlarmSwitch() + alarm.getAlarmActive() + alarm.getAlarmAudio());
	}

	@Test
	public void savedAlarmsAreListedAndReopenedForEditing() {
		Activity info = openNewAlarm();
		// Saves the new alarm unchanged, so the list row shows the defaults.
		Activity list = Apps.show(main, () -> info.findViewById(R.id.select).performClick(), AlarmListActivity_.class);
		View row = listRow(list, 0);
		assertEquals("28", text(row, R.id.bus_line));
		assertEquals("天府广场(上行)", text(row, R.id.bus_station));
		// Location 1 is shown as 公交到站前1站提醒, and switch `YES` as 提醒后自动关闭.
		assertEquals("公交到站前1站提醒", text(row, R.id.alarm_location_info));
		assertEquals("提醒后自动关闭", text(row, R.id.alarm_switch_info));
		assertEquals("Default", text(row, R.id.alarm_audio_info));

		ListView rows = (ListView) list.findViewById(R.id.listView);
		// Tapping the first list row reopens that alarm on the info screen for editing.
		Activity reopened = Apps.show(main, () -> rows.performItemClick(null, 0, 0), AlarmInfoActivity_.class);
		assertEquals("天府广场", text(reopened, R.id.alarm_station));
		Activity edited = pick(reopened, R.id.location_view, "1", "2");
		list = Apps.show(main, () -> edited.findViewById(R.id.select).performClick(), AlarmListActivity_.class);
		// Saving the edit updates the same alarm instead of adding one: the list still holds one
		// row, now showing location 2.
		assertEquals(1, ((ListView) list.findViewById(R.id.listView)).getCount());
		assertEquals("公交到站前2站提醒", text(listRow(list, 0), R.id.alarm_location_info));
	}
}
