/*
 * Builds one row of a bus line's station list from the bus_station_item layout and keeps handles
 * to its parts. The constructor stores the row's index and the full station array, then
 * onCreateView fills the row with the station name and either a start marker, an end marker or a
 * 1-based number. The bus and person markers and both buttons start hidden. Callers then toggle
 * the markers and expand or collapse the row through the public show and hide methods, which only
 * change visibility, background and height.
 */
package com.belnovio.traffic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnovio.traffic.R;
import com.belnovio.traffic.util.Utils;

public class StationItemView extends RelativeLayout {

	private Context context;

	private LinearLayout containerView;
	private TextView stationName;
	private TextView stationSeq;
	public Button busLocation;
	public Button clock;
	public RelativeLayout contentView;
	public ImageView pLocation;
	public ImageView bLocation;
	private ImageView stationStart;
	private ImageView stationEnd;
	/**
	 * Zero-based index of this row in stations; it must be a valid index into that array.
	 */
	private Integer seq;
	private String[] stations;

	public StationItemView(Context context, Integer seq, String[] stations) {
		super(context);
		this.context = context;
		this.seq = seq;
		this.stations = stations;
		onCreateView();
	}

	private void onCreateView() {
		// Inflated with no parent, then attached to this view by the addView call at the end of
		// the method.
		contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bus_station_item, null);
		containerView = (LinearLayout) contentView.findViewById(R.id.container_view);
		pLocation = (ImageView) contentView.findViewById(R.id.p_location);
		bLocation = (ImageView) contentView.findViewById(R.id.b_location);
		stationName = (TextView) contentView.findViewById(R.id.station_name);
		busLocation = (Button) contentView.findViewById(R.id.location_bt);
		clock = (Button) contentView.findViewById(R.id.clock_bt);
		stationStart = (ImageView) contentView.findViewById(R.id.station_start);
		stationEnd = (ImageView) contentView.findViewById(R.id.station_end);
		stationSeq = (TextView) contentView.findViewById(R.id.station_info);
		stationName.setText(stations[seq]);
		// The first station gets the start marker, the last gets the end marker, and any other
		// shows its position counted from one, so seq 2 shows "3"; a one-station array takes the
		// first branch.
		if (seq == 0) {
			stationStart.setVisibility(View.VISIBLE);
			stationEnd.setVisibility(View.GONE);
			stationSeq.setVisibility(View.GONE);
		} else if (seq == stations.length - 1) {
			stationStart.setVisibility(View.GONE);
			stationEnd.setVisibility(View.VISIBLE);
			stationSeq.setVisibility(View.GONE);
		} else {
			stationStart.setVisibility(View.GONE);
			stationEnd.setVisibility(View.GONE);
			stationSeq.setVisibility(View.VISIBLE);
			stationSeq.setText((seq + 1) + "");
		}
		// INVISIBLE keeps the markers' space in the layout, so showing them later does not shift
		// the row, while the buttons start GONE and take no space.
		pLocation.setVisibility(View.INVISIBLE);
		bLocation.setVisibility(View.INVISIBLE);
		busLocation.setVisibility(View.GONE);
		clock.setVisibility(View.GONE);
		addView(contentView);
	}

	public void showFunctionButton() {
		// Acts only while the location button is not visible, then grows the row to 90 dip and
		// switches to the open background.
		if (busLocation.getVisibility() != View.VISIBLE) {
			LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT,
					Utils.convertDIP2PX(context, 90));
			contentView.setLayoutParams(params);
			containerView.setBackgroundResource(R.drawable.station_open_bg);
			busLocation.setVisibility(View.VISIBLE);
			clock.setVisibility(View.VISIBLE);
		}
	}

	public void hideFunctionButton() {
		// Shrinks the row back to 50 dip with the closed background and takes both buttons out of
		// the layout.
		if (busLocation.getVisibility() != View.INVISIBLE) {
			LayoutParams params = new LayoutParams(
					LayoutParams.FILL_PARENT,
					Utils.convertDIP2PX(context, 50));
			contentView.setLayoutParams(params);
			containerView.setBackgroundResource(R.drawable.station09);
			busLocation.setVisibility(View.GONE);
			clock.setVisibility(View.GONE);
		}
	}

	public void showBusLocation() {
		bLocation.setVisibility(View.VISIBLE);
	}

	public void hideBusLocation() {
		bLocation.setVisibility(View.INVISIBLE);
	}

	public void showPersonLocation() {
		pLocation.setVisibility(View.VISIBLE);
	}

	public void hidePersonLocation() {
		pLocation.setVisibility(View.INVISIBLE);
	}

}
