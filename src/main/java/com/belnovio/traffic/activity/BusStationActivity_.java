/*
 * Prepares BusStationActivity. It drops the title bar and takes the shared BusService_ before the
 * parent's onCreate. On setContentView it binds the line input, search, title, direction,
 * destination, start and end times, the station container, the scroll view and the line info
 * block. It then wires search() and busDirection(), lets the bus service run its view step and
 * calls afterView.
 */
package com.belnovio.traffic.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnovio.traffic.R.id;
import com.belnovio.traffic.R.layout;
import com.belnovio.traffic.service.BusService_;

public final class BusStationActivity_
    extends BusStationActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(layout.bus_station);
    }

    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        busService = BusService_.getInstance_(this);
    }

    private void afterSetContentView_() {
        // The line input is the bus_edit view, and the start and end time fields come from
        // bus_start and bus_end; field names and ids differ, so a renamed id has to be changed
        // here as well.
        busNum = ((EditText) findViewById(id.bus_edit));
        search = ((Button) findViewById(id.search));
        title = ((TextView) findViewById(id.title));
        busDirection = ((Button) findViewById(id.bus_direction));
        busDestination = ((TextView) findViewById(id.bus_destination));
        busStartTime = ((TextView) findViewById(id.bus_start));
        busEndTime = ((TextView) findViewById(id.bus_end));
        container = ((LinearLayout) findViewById(id.container));
        scrollView = ((ScrollView) findViewById(id.scrollView));
        busInfoView = ((RelativeLayout) findViewById(id.bus_info));
        {
            View view = findViewById(id.search);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        search();
                    }

                }
                );
            }
        }
        {
            // bus_direction is both a bound field and a click target; the listener calls
            // busDirection() with no argument.
            View view = findViewById(id.bus_direction);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        busDirection();
                    }

                }
                );
            }
        }
        ((BusService_) busService).afterSetContentView_();
        // Runs after the bus service's view step, so afterView can use both the views and the
        // service.
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

}
