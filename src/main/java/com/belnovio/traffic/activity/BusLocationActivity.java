/*
 * Shows where a bus is on a line relative to a station the user types. search loads the line's
 * routes from BusService, then updateBusInfo picks a direction, draws one row per station in
 * container while noting the user's station row in personIndex, and requests the bus location
 * toward the route's last station. The location callback marks a station row using the returned
 * distance, and busDirection switches between "上行" and "下行" and redraws.
 */
package com.belnovio.traffic.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovio.traffic.R;
import com.belnovio.traffic.model.remote.BusLineRoute;
import com.belnovio.traffic.model.remote.BusLocation;
import com.belnovio.traffic.service.AsyncCallback;
import com.belnovio.traffic.service.BusService;
import com.belnovio.traffic.util.Utils;
import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;

import java.util.List;

@EActivity(R.layout.bus_location)
@NoTitle
public class BusLocationActivity extends BaseActivity {
	private static final String TAG = BusLocationActivity.class.getSimpleName();

	@ViewById
	TextView title;
	@ViewById(R.id.bus_num)
	EditText busNum;
	@ViewById(R.id.bus_station)
	EditText busStation;
	@ViewById
	Button search;
	@ViewById(R.id.bus_info)
	RelativeLayout busInfoView;
	@ViewById
	LinearLayout container;
	@ViewById(R.id.bus_direction)
	Button busDirection;
	@ViewById(R.id.bus_destination)
	TextView busDestination;
	@ViewById(R.id.bus_start)
	TextView busStartTime;
	@ViewById(R.id.bus_end)
	TextView busEndTime;

	@Bean
	BusService busService;
	/**
	 * Routes from the last successful search, with index 0 and 1 as the two directions; null until
	 * then.
	 */
	private List<BusLineRoute> busLineRoutes = null;
	/**
	 * Taken from the first element of Utils.getScreenInfo and used to size station buttons.
	 */
	private int screenWidth = 0;
	/**
	 * Index of the station row matching the typed station; it is only written on a match, so
	 * without one it keeps its earlier value.
	 */
	private int personIndex = 0;

	@AfterViews
	void afterView() {
		title.setText("Bus Location");
		busInfoView.setVisibility(View.GONE);
		container.removeAllViews();

		screenWidth = Utils.getScreenInfo(this)[0];

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	void getBusLocationInfo(String lineNumber, String stationName, String lastStation) {
		busService.getBusLocation(lineNumber, stationName, lastStation,
				new AsyncCallback<BusLocation>() {
					@Override
					protected void success(BusLocation data) {
						Log.d(TAG, data.toString());
						// getDistance is read as a whole number of stations and handed to
						// updateBusLocation.
						updateBusLocation(Integer.parseInt(data.getDistance()));

						Toast.makeText(BusLocationActivity.this,
								data.toString(), Toast.LENGTH_LONG).show();
					}

					@Override
					protected void failure(Throwable caught) {
						super.failure(caught);
						Toast.makeText(BusLocationActivity.this, "获取车辆位置出错!",
								Toast.LENGTH_LONG).show();
					}
				});
	}

	@Click
	void search() {
		// Both fields are required, but only the line number goes into the route request; the
		// station is used later for row matching and the location query.
		if (TextUtils.isEmpty(busNum.getText())
				|| TextUtils.isEmpty(busStation.getText())) {
			Toast.makeText(this, "輸入你要查詢的公交線路!", Toast.LENGTH_LONG).show();
		} else {
			busService.getBusLineRoute(busNum.getText().toString(),
					new AsyncCallback<List<BusLineRoute>>() {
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
							// Each new search starts on route index 0.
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
		String type = null;
		// The button text comes from the route's getType in updateBusInfo, so any text other than
		// "上行" switches to "上行".
		if (busDirection.getText().toString().equals("上行")) {
			type = "下行";
		} else {
			type = "上行";
		}
		updateBusInfo(type);
	}

	void updateBusInfo(String type) {
		if (busLineRoutes != null && !busLineRoutes.isEmpty()) {
			BusLineRoute lineRoute = null;
			// Index 0 is treated as "上行" and any other type selects index 1, or index 0 again
			// when the line has only one route.
			if (type.equals("上行")) {
				lineRoute = busLineRoutes.get(0);
			} else {
				lineRoute = busLineRoutes.get(busLineRoutes.size() > 1 ? 1 : 0);
			}
			// 获取车辆的位置
			getBusLocationInfo(
					lineRoute.getLineName(),
					busStation.getText().toString(),
					lineRoute.getStations()[lineRoute.getStations().length - 1]);
			busDirection.setText(lineRoute.getType());
			busDestination.setText(lineRoute.getStations()[lineRoute
					.getStations().length - 1]);
			busStartTime.setText(lineRoute.getDepartureTime());
			busEndTime.setText(lineRoute.getCloseOffTime());
			busInfoView.setVisibility(View.VISIBLE);
			// Old rows are removed so the child index matches the station index of this route
			// only.
			container.removeAllViews();
			updateBusStations(lineRoute.getStations());
		}
	}

	void updateBusStations(String[] stations) {
		int count = stations.length;
		// Rows are added in route order, so child i is station i, which updateBusLocation relies
		// on.
		for (int i = 0; i < count; i++) {
			String station = stations[i];
			View itemView = busStationItemView(station, i);
			container.addView(itemView);
		}
	}

	void updateBusLocation(int distance) {
		// distance counts stations back from the person's station. For example, personIndex 5 and
		// distance 2 mark child 3. A negative distance, meaning no bus, or index is skipped.
		int idx = personIndex - distance;
		if (distance >= 0 && idx >= 0) {
			LinearLayout child = (LinearLayout) container.getChildAt(idx);
			ImageView busLocation = (ImageView) child
					.findViewById(R.id.b_location);
			busLocation.setVisibility(View.VISIBLE);
		}
	}

	View busStationItemView(String station, int index) {
		LinearLayout itemView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.bus_station_item, null);
		Button button = (Button) itemView.findViewById(R.id.station_name);
		ImageView pLocation = (ImageView) itemView.findViewById(R.id.p_location);
		// A prefix match on the typed name; when several stations match, the last one sets
		// personIndex.
		if (station.startsWith(busStation.getText().toString())) {
			pLocation.setVisibility(View.VISIBLE);
			// 记录 person station index
			personIndex = index;
		}

		// 设置view的宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth / 3 * 2, Utils.convertDIP2PX(this, 40));
		params.topMargin = Utils.convertDIP2PX(this, 5);
		button.setLayoutParams(params);
		button.setText(station);

		return itemView;
	}
}
