/*
 * Displays one alarm's station, reminder distance, auto-close choice and status, and is the hub
 * for editing it. Each resume refreshes the header and fields from the alarm extra. Tapping a
 * field opens AlarmAdjustActivity_ with a type key naming that field; the edit comes back as a new
 * instance of this screen holding the changed alarm. Save stores the alarm through AlarmService,
 * then opens AlarmListActivity_ and finishes.
 */
package com.belnovio.traffic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnovio.traffic.R;
import com.belnovio.traffic.model.local.Alarm;
import com.belnovio.traffic.persistence.AlarmService;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;

@EActivity(R.layout.alrm_info)
@NoTitle
public class AlarmInfoActivity extends BaseActivity {
	@ViewById
	TextView title;

	@ViewById
	Button back, select;

	@ViewById(R.id.alarm_station)
	TextView alarmStation;

	@ViewById(R.id.alarm_location)
	TextView alarmLocation;

	@ViewById(R.id.alarm_switch)
	TextView alarmSwitch;

	@ViewById(R.id.alarm_status)
	TextView alarmStatus;

	@Bean
	AlarmService alarmService;

	@Extra
	Alarm alarm;

	@Extra
	Intent backIntent;

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing in onResume, not once after the views are built, keeps the fields current
		// whenever the screen comes back to the front.
		updateHeadView();
		updateBusAlarm();
	}

	void updateHeadView() {
		title.setText(alarm.getBusLine() + "(" + alarm.getBusType() + ")");
		select.setText("保存");
		select.setVisibility(View.VISIBLE);
	}

	void updateBusAlarm() {
		alarmStation.setText(alarm.getStationName());
		// The location is shown in string form, the same form the adjust screen compares against
		// to mark the current choice.
		alarmLocation.setText(alarm.getAlarmlocation().toString());
		alarmSwitch.setText(alarm.getAlarmSwitch());
		alarmStatus.setText(alarm.getAlarmActive());
	}

	@Click
	void select() {
		// The alarm is stored before navigating, so the list screen's reload in its onResume
		// includes this alarm.
		alarmService.saveOrUpdate(alarm);
		Intent intent = new Intent(this, AlarmListActivity_.class);
		intent.putExtra("backIntent", getIntent());
		startActivityAsView(intent);
		finish();
	}

	@Click
	void stationView() {
		Intent intent = new Intent(this, AlarmAdjustActivity_.class);
		// The type string must be one of the keys AlarmAdjustActivity checks, or that screen has
		// no options to show.
		intent.putExtra("type", "station");
		intent.putExtra("alarm", alarm);
		intent.putExtra("backIntent", getIntent());
		startActivityAsView(intent);
	}

	@Click
	void locationView() {
		Intent intent = new Intent(this, AlarmAdjustActivity_.class);
		intent.putExtra("type", "location");
		intent.putExtra("alarm", alarm);
		intent.putExtra("backIntent", getIntent());
		startActivityAsView(intent);
	}

	@Click
	void switchView() {
		Intent intent = new Intent(this, AlarmAdjustActivity_.class);
		intent.putExtra("type", "switch");
		intent.putExtra("alarm", alarm);
		intent.putExtra("backIntent", getIntent());
		startActivityAsView(intent);
	}

	@Click
	void statusView() {
		Intent intent = new Intent(this, AlarmAdjustActivity_.class);
		intent.putExtra("type", "status");
		intent.putExtra("alarm", alarm);
		startActivityAsView(intent);
	}
}
