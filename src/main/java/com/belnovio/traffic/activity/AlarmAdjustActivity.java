/*
 * Shows a one-choice list for a single field of the alarm passed in, chosen by the type extra
 * ("station", "location", "switch", "audio" or "status"). Each time the screen resumes, it sets
 * the header from the type and rebuilds the rows, marking the alarm's current value with an icon.
 * Tapping a row writes that value into the alarm, then replaces this screen with
 * AlarmInfoActivity_, passing the alarm and this screen's intent as backIntent. Back, from the
 * button or the system key, takes the same route but leaves the alarm unchanged.
 */
package com.belnovio.traffic.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovio.traffic.R;
import com.belnovio.traffic.model.local.Alarm;
import com.belnovio.traffic.util.Setting;
import com.belnovio.traffic.util.Utils;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.Extra;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;

@EActivity(R.layout.alart_adjust)
@NoTitle
public class AlarmAdjustActivity extends BaseActivity {
	@ViewById
	TextView title;

	@ViewById
	Button back, select;

	@ViewById
	LinearLayout container;

	@Extra
	String type;

	@Extra
	Alarm alarm;

	@Extra
	Intent backIntent;

	/**
	 * Holds the options loaded by the last updateBusAlarm call and is indexed in step with the
	 * rows added to container.
	 */
	private String[] arrays = null;

	@AfterViews
	void afterView() {
		// This runs during creation, before onResume, so for any of the five known types the
		// line-and-type title set here is replaced by the field label in onResume.
		updateHeadView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (type.equals("station")) {
			title.setText("站点名称");
		} else if (type.equals("location")) {
			title.setText("距离几站提醒");
		} else if (type.equals("switch")) {
			title.setText("提醒后是否关闭");
		} else if (type.equals("audio")) {
			title.setText("闹钟声音");
		} else if (type.equals("status")) {
			title.setText("闹钟状态");
		}

		// The rows are rebuilt on every resume, so the marked row always reflects the alarm's
		// current value.
		updateBusAlarm();
	}

	@Click
	void back() {
		Intent intent = new Intent(this, AlarmInfoActivity_.class);
		intent.putExtra("alarm", alarm);
		intent.putExtra("backIntent", getIntent());
		startActivityAsView(intent);
		finish();
	}

	void updateHeadView() {
		title.setText(alarm.getBusLine() + "(" + alarm.getBusType() + ")");
		select.setVisibility(View.GONE);
		back.setVisibility(View.VISIBLE);
	}

	void updateBusAlarm() {
		// Clearing first keeps a second resume from adding a duplicate set of rows.
		container.removeAllViews();
		String defaultValue = "";
		if (type.equals("station")) {
			// Station choices come from the stored route for this line, looked up by the key
			// busLine + busType joined with no separator.
			arrays = Utils.convertString2LineRoute(Setting.getBusStation(this, alarm.getBusLine() + alarm.getBusType()));
			defaultValue = alarm.getStationName();
		} else if (type.equals("location")) {
			arrays = getResources().getStringArray(R.array.alarm_location_string);
			// The number is compared as text, so a stored location of 3 marks the row whose text
			// is exactly "3". That row's text is then parsed back with Integer.valueOf in
			// intentToAlarm.
			defaultValue = alarm.getAlarmlocation().toString();
		} else if (type.equals("switch")) {
			arrays = getResources().getStringArray(R.array.alarm_switch_string);
			defaultValue = alarm.getAlarmSwitch();
		} else if (type.equals("audio")) {
			arrays = getResources().getStringArray(R.array.alarm_audio_string);
			defaultValue = alarm.getAlarmAudio();
		} else if (type.equals("status")) {
			arrays = getResources().getStringArray(R.array.alarm_status_string);
			defaultValue = alarm.getAlarmActive();
		}

		// This requires type to be one of the five keys above, so that arrays has been assigned
		// before its length is read.
		int count = arrays.length;
		// Each row fills the width and is 45 dp tall, converted to pixels for this screen's
		// density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				Utils.convertDIP2PX(this, 45.0F));
		for (int i = 0; i < count; i++) {
			View view = createItemView(arrays[i], defaultValue, i);
			container.addView(view, params);
		}
	}

	View createItemView(final String value, String defaultValue, int index) {
		View itemView = LayoutInflater.from(this).inflate(R.layout.alarm_adjust_item, null);
		TextView content = (TextView) itemView.findViewById(R.id.content);
		ImageView sign = (ImageView) itemView.findViewById(R.id.sign_icon);
		content.setText(value);

		// Every row whose text equals the current value is marked, so duplicate options would each
		// show the icon. A null current value marks none.
		if (value.equals(defaultValue)) {
			sign.setVisibility(View.VISIBLE);
		} else {
			sign.setVisibility(View.GONE);
		}
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentToAlarm(value);
			}
		});
		return itemView;
	}

	void intentToAlarm(String value) {
		if (type.equals("station")) {
			alarm.setStationName(value);
		} else if (type.equals("location")) {
			// Location options must be numeric strings; other text makes Integer.valueOf throw
			// NumberFormatException.
			alarm.setAlarmlocation(Integer.valueOf(value));
		} else if (type.equals("switch")) {
			alarm.setAlarmSwitch(value);
		} else if (type.equals("audio")) {
			alarm.setAlarmAudio(value);
		} else if (type.equals("status")) {
			alarm.setAlarmActive(value);
		}

		Intent intent = new Intent(this, AlarmInfoActivity_.class);
		intent.putExtra("alarm", alarm);
		intent.putExtra("backIntent", getIntent());
		startActivityAsView(intent);
		// Finishing means the edit screen is not kept behind the info screen it just opened.
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}
}
