package com.belnovio.traffic.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belnovio.traffic.Apps;
import com.belnovio.traffic.model.local.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The service comes from the generated `AlarmService_`, bound to the test application.
	 */
	private final AlarmService service = AlarmService_.getInstance_(app);

	@Before
	public void setUp() throws Exception {
		Apps.reset();
		SQLiteHelper.prepare(app);
	}

	private static Alarm alarm(String type, String station) {
		Alarm alarm = new Alarm();
		alarm.setBusLine("28");
		alarm.setBusType(type);
		alarm.setStationName(station);
		return alarm;
	}

	@Test
	public void saveOrUpdateKeepsOneAlarmPerLineAndDirection() {
		// An empty table yields null, not an empty list.
		assertNull(service.getAlarmList(app));
		service.saveOrUpdate(alarm("上行", "天府广场"));
		Alarm changed = alarm("上行", "春熙路");
		changed.setAlarmlocation(3);
		// Same line and direction as the first save, so the stored alarm is updated with the new
		// station and location 3, and stays first.
		service.saveOrUpdate(changed);
		// A different direction is stored as a second alarm.
		service.saveOrUpdate(alarm("下行", "春熙路"));

		List<Alarm> stored = service.getAlarmList(app);
		assertEquals(2, stored.size());
		assertEquals("春熙路", stored.get(0).getStationName());
		assertEquals(Integer.valueOf(3), stored.get(0).getAlarmlocation());
		assertEquals("下行", stored.get(1).getBusType());
	}

	@Test
	public void unsetFieldsAreStoredAsTheirDefaults() {
		service.saveAlarm(alarm("上行", "天府广场"));
		// Looked up by line and direction only; the station is left null.
		Alarm stored = service.getAlarmByLine(alarm("上行", null));
		assertEquals(Integer.valueOf(1), stored.getAlarmlocation());
		assertEquals("YES", stored.getAlarmSwitch());
		assertEquals("Default", stored.getAlarmAudio());
		assertEquals("打开", stored.getAlarmActive());
		// No alarm for 下行 gives null.
		assertNull(service.getAlarmByLine(alarm("下行", null)));
	}
}
