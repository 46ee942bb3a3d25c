package com.belnovio.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.belnovio.traffic.activity.BootActivity_;
import com.belnovio.traffic.model.local.Alarm;
import com.belnovio.traffic.persistence.AlarmService;
import com.belnovio.traffic.persistence.AlarmService_;
import com.belnovio.traffic.persistence.SQLiteHelper;
import com.belnovio.traffic.util.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficServiceTest {

	/**
	 * Field initialisers run before setUp, so these are taken before Apps.reset; AlarmService_ is
	 * not among the singletons reset.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmService alarms = AlarmService_.getInstance_(app);
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Before
	public void setUp() throws Exception {
		Apps.reset();
		// The database is prepared only after reset has closed the previous helper.
		SQLiteHelper.prepare(app);
		// The routes as the bus-line screen stores them; buses of 上行 are at 人民北路 and 春熙路,
		// the one of 下行 at 牛王庙.
		Setting.setBusStation(app, "28上行", "火车北站|人民北路|文殊院|骡马市|天府广场|春熙路|东门大桥|牛王庙|川师大");
		Setting.setBusStation(app, "28下行", "川师大|牛王庙|东门大桥|春熙路|天府广场|骡马市|文殊院|人民北路|火车北站");
	}

	private void save(String type, String station, int location) {
		Alarm alarm = new Alarm();
		alarm.setBusLine("28");
		alarm.setBusType(type);
		alarm.setStationName(station);
		alarm.setAlarmlocation(location);
		alarms.saveAlarm(alarm);
	}

	private Notification waitForNotification() {
		// create() runs onCreate, which fills the services, and startCommand delivers one start;
		// the notification may come later, hence waitFor.
		Robolectric.buildService(TrafficService_.class).create().startCommand(0, 0);
		Apps.waitFor(() -> notifications.size() > 0);
		return notifications.getAllNotifications().get(0);
	}

	@Test
	public void anAlarmWhoseBusIsItsDistanceAwayIsNotifiedAndClosed() {
		// On 上行, 人民北路 is three stops before 天府广场, matching location 3. On 下行, 牛王庙 is two stops
		// before 春熙路, not 1, so only the first alarm fires.
		save("上行", "天府广场", 3);
		save("下行", "春熙路", 1);
		Notification notification = waitForNotification();
		assertEquals("28(上行)", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("到达天府广场还有3站!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(BootActivity_.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		List<Alarm> stored = alarms.getAlarmList(app);
		assertEquals("关闭", stored.get(0).getAlarmActive());
		assertEquals("打开", stored.get(1).getAlarmActive());
		// Exactly one notification: the 下行 alarm produced none.
		assertEquals(1, notifications.size());
	}

	@Test
	public void aBusPositionThatCantBeHadIsNotified() throws Exception {
		save("上行", "天府广场", 3);
		Apps.withServerDown(() -> {
			Notification notification = waitForNotification();
			assertEquals("获取28路公交车的位置失败", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		});
		// Checked after the server is back: a failed lookup leaves the alarm open.
		assertEquals("打开", alarms.getAlarmList(app).get(0).getAlarmActive());
	}
}
