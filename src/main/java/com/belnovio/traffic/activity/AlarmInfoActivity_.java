/*
 * Prepares AlarmInfoActivity. Before the parent's onCreate it drops the title bar, copies the
 * alarm and backIntent extras and takes the shared AlarmService_ for this context. Setting the
 * layout then binds seven views and wires select and the station, location, switch and status rows
 * to their handlers. Its last step calls the alarm service's afterSetContentView_. setIntent
 * copies the extras again onto the same fields.
 */
package com.belnovio.traffic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belnovio.traffic.R.id;
import com.belnovio.traffic.R.layout;
import com.belnovio.traffic.model.local.Alarm;
import com.belnovio.traffic.persistence.AlarmService_;

public final class AlarmInfoActivity_
    extends AlarmInfoActivity
{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(layout.alrm_info);
    }

    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        injectExtras_();
        // The service must be set here, before setContentView, because binding ends by casting it
        // to AlarmService_ and calling into it; a null here would throw there.
        alarmService = AlarmService_.getInstance_(this);
    }

    /**
     * Runs from setContentView, so it repeats whenever the layout is set again, replacing the view
     * fields and the click listeners.
     */
    private void afterSetContentView_() {
        title = ((TextView) findViewById(id.title));
        back = ((Button) findViewById(id.back));
        select = ((Button) findViewById(id.select));
        alarmStation = ((TextView) findViewById(id.alarm_station));
        alarmLocation = ((TextView) findViewById(id.alarm_location));
        alarmSwitch = ((TextView) findViewById(id.alarm_switch));
        alarmStatus = ((TextView) findViewById(id.alarm_status));
        {
            // A view id absent from the layout is skipped, so the screen still opens, only without
            // that handler.
            View view = findViewById(id.select);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        select();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(id.station_view);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        stationView();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(id.location_view);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        locationView();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(id.switch_view);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        switchView();
                    }

                }
                );
            }
        }
        {
            View view = findViewById(id.status_view);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        statusView();
                    }

                }
                );
            }
        }
        ((AlarmService_) alarmService).afterSetContentView_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    /**
     * Only alarm and backIntent are read here; a missing key or no extras leaves the field
     * unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("alarm")) {
                alarm = ((Alarm) extras_.get("alarm"));
            }
            if (extras_.containsKey("backIntent")) {
                backIntent = ((Intent) extras_.get("backIntent"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps the fields in step with the intent the activity now holds, without binding the
        // views again.
        injectExtras_();
    }

}
