/*
 * Looks up a bus line by number through BusService and shows one direction of it as a vertical
 * list of station rows, with the terminal, first-bus and last-bus times in an info panel. A
 * successful search stores the routes in busLineRoutes; updateBusInfo then picks the shown route
 * into lineRoute, which the row click listeners read when they fire. Tapping a row's bus-location
 * button records that row in personIndex and asks the service how far the bus is, and the callback
 * marks the bus row relative to personIndex. The clock button opens the alarm screen prefilled for
 * that station and direction.
 */
package com.belnovio.traffic.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovio.traffic.R;
import com.belnovio.traffic.model.local.Alarm;
import com.belnovio.traffic.model.remote.BusLineRoute;
import com.belnovio.traffic.model.remote.BusLocation;
import com.belnovio.traffic.service.AsyncCallback;
import com.belnovio.traffic.service.BusService;
import com.belnovio.traffic.util.Setting;
import com.belnovio.traffic.util.Utils;
import com.belnovio.traffic.view.StationItemView;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.List;

@EActivity(R.layout.bus_station)
@NoTitle
public class BusStationActivity extends BaseActivity {
	private static final String TAG = BusStationActivity.class.getSimpleName();
	@ViewById(R.id.bus_edit)
	EditText busNum;
	@ViewById
	Button search;
	@ViewById
	TextView title;
	@ViewById(R.id.bus_direction)
	Button busDirection;
	@ViewById(R.id.bus_destination)
	TextView busDestination;
	@ViewById(R.id.bus_start)
	TextView busStartTime;
	@ViewById(R.id.bus_end)
	TextView busEndTime;
	@ViewById
	LinearLayout container;
	@ViewById
	ScrollView scrollView;
	@ViewById(R.id.bus_info)
	RelativeLayout busInfoView;
	@Bean
	BusService busService;
	/**
	 * Routes from the latest successful search; index 0 is shown for "上行" and index 1, when
	 * present, for the other direction.
	 */
	private List<BusLineRoute> busLineRoutes = null;
	/**
	 * Route currently on screen; listeners read it at click time, so they follow a later direction
	 * switch.
	 */
	private BusLineRoute lineRoute = null;
	
	private int screenWidth = 0;
	/**
	 * Row index of the station the user marked as their own; bus positions are computed back from
	 * it.
	 */
	private int personIndex = 0;
	@AfterViews
	void afterView() {
		title.setText("成都公交");
		// Panel and rows stay hidden and empty until a search returns routes.
		busInfoView.setVisibility(View.GONE);
		container.removeAllViews();
		screenWidth = Utils.getScreenInfo(this)[0]; 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	void getBusLocationInfo(String lineNumber, final String stationName, String lastStation) {
		busService.getBusLocation(lineNumber, stationName, lastStation, new AsyncCallback<BusLocation>(){
			@Override
			protected void success(BusLocation data) {
				Log.d(TAG, data.toString());
				// A distance of -1 means no bus is heading to the station, so a dialog is shown
				// instead of a marker.
				if(Integer.parseInt(data.getDistance()) == -1) {
					showDialog(stationName);
				}else {
					updateBusLocation(Integer.parseInt(data.getDistance()));
				}
			}
			@Override
			protected void failure(Throwable caught) {
				super.failure(caught);
				showErrorDialog();
			}
			
		});
	}
	
	@Click
	void search() {
		hideKeyboard();
		// With an empty input only a toast is shown and no request is sent.
		if(TextUtils.isEmpty(busNum.getText())) {
			Toast.makeText(this, "輸入你要查詢的公交線路!", Toast.LENGTH_LONG).show();
		}else {
			busService.getBusLineRoute(busNum.getText().toString(),new AsyncCallback<List<BusLineRoute>>(){
				@Override
				protected void start() {
					super.start();
					showProgressDialog();
				}
				@Override
				protected void success(List<BusLineRoute> data) {
					hideProgressDialog();
					Log.d(TAG, data.toString());
					busLineRoutes = data;
					// Each new search starts on the "上行" route, whatever direction was shown
					// before.
					updateBusInfo("上行");
				}
				@Override
				protected void failure(Throwable caught) {
					super.failure(caught);
					hideProgressDialog();
				}
				
			});
		}
	}
	
	
	@Click
	void busDirection() {
		String type;
		// The label is the shown route's type, so "上行" switches to "下行" and any other label
		// switches back to "上行".
		if(busDirection.getText().toString().equals("上行")) {
			type = "下行";
		}else {
			type = "上行";
		}
		updateBusInfo(type);
	}
	
	
	/**
	 * "上行" selects the first route and any other type selects the second, or the first again when
	 * the line has only one route, such as a loop line. A null or empty list leaves the screen
	 * unchanged.
	 */
	void updateBusInfo(String type) {
		if(busLineRoutes != null && !busLineRoutes.isEmpty()) {
			if( type.equals("上行") ) {
				lineRoute = busLineRoutes.get(0);
			}else {
				lineRoute = busLineRoutes.get(busLineRoutes.size() > 1 ? 1 : 0);
			}
			// Stores the station list under the trimmed line name plus type, only when nothing is
			// stored yet, so the first list saved for a key is kept.
			if(TextUtils.isEmpty(Setting.getBusStation(this, lineRoute.getLineName().trim() + lineRoute.getType().trim())))
				Setting.setBusStation(this, lineRoute.getLineName().trim() + lineRoute.getType().trim(),  Utils.convertLineRoute2String(lineRoute.getStations()));
			busDirection.setText(lineRoute.getType());
			busDestination.setText("终点站: " + lineRoute.getStations()[lineRoute.getStations().length - 1]);
			busStartTime.setText("发车时间: " + lineRoute.getDepartureTime());
			busEndTime.setText("收车时间: " + lineRoute.getCloseOffTime());
			busInfoView.setVisibility(View.VISIBLE);
			
			// Old rows go first so child positions equal station indexes, which every loop over
			// container relies on.
			container.removeAllViews();
			updateBusStations(lineRoute.getStations());
		}
	}
	
	void updateBusStations(String[] stations) {
		String lastStation;
		int count = stations.length;
		for(int i = 0; i < count; i++) {
			// The terminal is the same for every row; each row passes it to the location query as
			// the direction of travel.
			lastStation = stations[count - 1];
			final View itemView = busStationItemView(stations, lastStation, i);
			container.addView(itemView);
		}
	}
	
	void updateBusLocation(int distance) {
		// The bus row is counted back from the user's row: personIndex 5 and distance 2 mark row
		// 3. A negative result leaves the markers unchanged and does not scroll.
		int busLocation = personIndex - distance;
		int top = 0;
		if(busLocation >= 0) {
			int count = container.getChildCount();
			for(int i = 0; i < count; i++) {
				StationItemView layout = (StationItemView) container.getChildAt(i);
				if(i == busLocation) {
					layout.bLocation.setVisibility(View.VISIBLE);
					// getTop is relative to container, which is the offset used to scroll the bus
					// row into view.
					top = layout.getTop();
				}else {
					layout.bLocation.setVisibility(View.GONE);
				}
			}
			scrollCenter(top);
		}
	}
	
	void updatePersonLocation() {
		int count = container.getChildCount();
		for(int i = 0; i < count; i++) {
			StationItemView layout = (StationItemView) container.getChildAt(i);
			if(i == personIndex) {
				layout.pLocation.setVisibility(View.VISIBLE);
			}else {
				layout.pLocation.setVisibility(View.GONE);
			}
		}
	}
	
	View busStationItemView(final String[] stations, final String lastStation, final int index) {
		final StationItemView itemView = new StationItemView(this, index, stations);
		
		itemView.contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's function buttons toggle on the bus-location button's visibility, and
				// every other row is closed after, so at most one row stays open.
				if (itemView.busLocation.getVisibility() == View.VISIBLE) {
					itemView.hideFunctionButton();
				}else {
					itemView.showFunctionButton();
				}
				hideItemViewFunctionButton(index);
			}
		});
		
		itemView.busLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// personIndex is set before the request so the callback's updateBusLocation
				// measures from this row.
				personIndex = index;
				updatePersonLocation();
				getBusLocationInfo(lineRoute.getLineName(), stations[index],  lastStation);
			}
		});
		
		itemView.clock.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Puts the Alarm into an intent extra, so Alarm has to be Serializable or
				// Parcelable.
				Alarm alarm = new Alarm();
				alarm.setStationName(stations[index]);
				alarm.setBusLine(lineRoute.getLineName());
				alarm.setBusType(lineRoute.getType());
				alarm.setAlarmActive("打开");
				alarm.setAlarmAudio("Default");
				alarm.setAlarmSwitch("YES");
				intentToAlarm(alarm);
			}
		});
		return itemView;
	}
	
	void hideItemViewFunctionButton(int index) {
		int count = container.getChildCount();
		for(int i = 0; i < count; i++) {
			if(i != index) {
				StationItemView layout = (StationItemView) container.getChildAt(i);
				layout.hideFunctionButton();
			}
		}
	}
	
	void scrollCenter(int top) {
		 scrollView.smoothScrollTo(0,  top);
	}
	
	void intentToAlarm(Alarm alarm) {
		Intent intent = new Intent(this, AlarmInfoActivity_.class);
		intent.putExtra("alarm", alarm);
		// The current intent travels along as "backIntent" for the alarm screen.
		intent.putExtra("backIntent", getIntent());
		startActivityAsView(intent);
	}
	
	void showDialog(String stationName) {
		new AlertDialog.Builder(this).setTitle("提示")
			.setMessage("没有开往" + stationName + "站的车!")
			.setPositiveButton("关闭",null).create().show();
	}
	
	void showErrorDialog() {
		new AlertDialog.Builder(this).setTitle("提示")
			.setMessage("获取车辆位置出错!")
			.setPositiveButton("关闭",null).create().show();
	}
	
	@Override
	public void onBackPressed() {
		// This screen runs inside a parent activity, so Back finishes the parent rather than only
		// this screen.
		getParent().finish();
	}
}
