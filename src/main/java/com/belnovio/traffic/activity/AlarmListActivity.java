/*
 * Lists the stored alarms and opens AlarmInfoActivity_ for the one tapped. Each resume reloads the
 * alarms from AlarmService and binds them through the inner AlarmAdapter, which fills recycled
 * rows by way of ViewHolder. The alarmsList field is the same list object the adapter holds, so
 * click positions index exactly the rows shown. The back key switches the shared container to
 * BusStationActivity_ instead of closing.
 */
package com.belnovio.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovio.traffic.R;
import com.belnovio.traffic.model.local.Alarm;
import com.belnovio.traffic.persistence.AlarmService;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.ItemClick;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.List;

@EActivity(R.layout.alarm_list)
@NoTitle
public class AlarmListActivity extends BaseActivity {

	@ViewById
	TextView title;

	@ViewById
	Button select, back;

	@ViewById
	ListView listView;

	@Bean
	AlarmService alarmService;

	private AlarmAdapter adapter;
	/**
	 * The adapter holds this same object, so clearing the adapter empties this list as well.
	 */
	private List<Alarm> alarmsList;

	@AfterViews
	void afterView() {
		initHeadView();
	}

	void initHeadView() {
		title.setText("闹钟列表");
		back.setVisibility(View.GONE);
		select.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up alarms saved on the info screen.
		alarmsList = alarmService.getAlarmList(this);
		initListAdapter(alarmsList);
	}

	@ItemClick
	void listViewItemClicked(int position) {
		// The position counts from the top of the list view and matches the adapter order, because
		// both use this list.
		Alarm alarm = alarmsList.get(position);
		Intent intent = new Intent(this, AlarmInfoActivity_.class);
		intent.putExtra("alarm", alarm);
		intent.putExtra("backIntent", getIntent());
		startActivityAsView(intent);
	}

	void initListAdapter(List<Alarm> alarmsList) {
		// The old adapter is emptied first. If the new list is null or empty, no adapter is set,
		// and the list view keeps the emptied one, showing zero rows instead of stale alarms.
		clearList();
		if (alarmsList != null && !alarmsList.isEmpty()) {
			adapter = new AlarmAdapter(this, alarmsList);
			listView.setAdapter(adapter);
		}
	}

	void clearList() {
		adapter = (AlarmAdapter) listView.getAdapter();
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, BusStationActivity_.class);
		// This does not finish the activity; it swaps the content of the hosting container to the
		// bus station screen.
		startActivityAsView(intent);
	}

	class AlarmAdapter extends BaseAdapter {

		private Context context;
		private List<Alarm> list;

		public AlarmAdapter(Context context, List<Alarm> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		public void clear() {
			list.clear();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, since alarms are identified here only by where
			// they sit in the list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Alarm alarm = list.get(position);
			ViewHolder holder;
			// A row is inflated only when none is recycled. Its child views are looked up once and
			// kept in the tag, so reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.alarm_list_item, null);
				holder.busLine = (TextView) convertView.findViewById(R.id.bus_line);
				holder.busStation = (TextView) convertView.findViewById(R.id.bus_station);
				holder.alarmAudioInfo = (TextView) convertView.findViewById(R.id.alarm_audio_info);
				holder.alarmLocationInfo = (TextView) convertView.findViewById(R.id.alarm_location_info);
				holder.alarmSwitchInfo = (TextView) convertView.findViewById(R.id.alarm_switch_info);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.busLine.setText(alarm.getBusLine());
			holder.busStation.setText(alarm.getStationName() + "(" + alarm.getBusType() + ")");
			holder.alarmLocationInfo.setText("公交到站前" + alarm.getAlarmlocation() + "站提醒");
			// Only the exact string "YES" counts as closing automatically after the reminder; any
			// other value, including a different case, shows the not-closing text. A non-null
			// switch value is required.
			if (alarm.getAlarmSwitch().equals("YES")) {
				holder.alarmSwitchInfo.setText("提醒后自动关闭");
			} else {
				holder.alarmSwitchInfo.setText("提醒后不自动关闭");
			}
			holder.alarmAudioInfo.setText(alarm.getAlarmAudio());
			return convertView;
		}
	}

	class ViewHolder {
		TextView busLine;
		TextView busStation;
		TextView alarmAudioInfo;
		TextView alarmLocationInfo;
		TextView alarmSwitchInfo;
	}
}
